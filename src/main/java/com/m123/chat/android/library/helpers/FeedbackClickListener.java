/*
 * Handles the rate prompt's negative button by opening a second dialog that asks the user for
 * written feedback. It inflates the feedback layout, fills and styles its text views, and builds
 * the dialog through DialogFactory. After showing it, it swaps the send button's click handling
 * for a FeedbackSubmitListener that holds the input field, activity, manager and dialog.
 */
package com.m123.chat.android.library.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.business.Manager;

import java.util.ArrayList;

final class FeedbackClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;
	private final Manager manager;

	FeedbackClickListener(Activity activity, Manager manager) {
		this.activity = activity;
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(LayoutRes.feedback_dialog, null);

		EditText inputField = (EditText) layout.findViewById(ViewIds.feedback_input);

		TextView titleText = (TextView) layout.findViewById(ViewIds.feedback_text);
		titleText.setText(Html.fromHtml(activity.getResources().getString(StringRes.feedback_dialog_text)));

		ArrayList<TextView> views = new ArrayList<TextView>();
		views.add(inputField);
		views.add(titleText);

		// The list only carries the views into the typeface call and is emptied right after.
		TypefaceApplier.applyTypeface(activity, views);
		views.clear();

		AlertDialog dialog2 = DialogFactory.createDialogWithView(activity, inflater,
				activity.getResources().getString(StringRes.feedback_dialog_title),
				layout, activity.getResources().getString(StringRes.feedback_dialog_send_button),
				new NoOpClickListener());

		// handle here the click to not dismiss the dialog if we don't type
		// anything
		dialog2.show();
		// getButton returns the button only once the dialog is shown, so this must follow show();
		// -1 is DialogInterface.BUTTON_POSITIVE, and setting the view's listener replaces the
		// builder's dismiss-on-click handling.
		dialog2.getButton(-1).setOnClickListener(
				new FeedbackSubmitListener(inputField, activity, manager, dialog2));
	}
}
