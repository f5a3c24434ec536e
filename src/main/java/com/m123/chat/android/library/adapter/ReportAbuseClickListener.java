/*
 * Opens the abuse-report dialog for one peer message when its report button is tapped. It passes
 * the adapter's manager, the message and the dialog user's nickname, which is read at click time
 * rather than at bind time.
 */
package com.m123.chat.android.library.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.m123.chat.android.library.bean.Message;
import com.m123.chat.android.library.fragment.album.ReportAbuseDialogFragment;

final class ReportAbuseClickListener implements View.OnClickListener {

	private final Message message;
	final MessageAdapter adapter;

	ReportAbuseClickListener(final MessageAdapter adapter,
			final Message current) {
		this.adapter = adapter;
		message = current;
	}

	@Override
	public final void onClick(final View v) {
		ReportAbuseDialogFragment
				.newInstance(adapter.manager, message,
						adapter.dialog.getUser().getNickname())
				.show(((FragmentActivity) adapter.activity).getSupportFragmentManager(),
						"fragment_reportabuse_message");
	}

}
