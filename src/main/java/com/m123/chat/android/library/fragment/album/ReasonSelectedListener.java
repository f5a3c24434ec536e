package com.m123.chat.android.library.fragment.album;

import android.view.View;
import android.widget.AdapterView;

import com.m123.chat.android.library.StringRes;

/**
 * Listener used to fetch information over selected reason
 */
final class ReasonSelectedListener implements AdapterView.OnItemSelectedListener {

    final ReportAbuseDialogFragment fragment;

    ReasonSelectedListener(final ReportAbuseDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * pos indexes reasons directly, so the list must match the spinner's items. The comment box
     * shows only when the text equals the Other string, ignoring case. Picking anything else hides
     * the box but keeps what was typed.
     */
    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
        // Get the selected reason.
        this.fragment.selectedReason = (String) this.fragment.reasons.get(pos);
        // Check for other item, we need to show text box for editing other.
        if (this.fragment.selectedReason != null && this.fragment.selectedReason.length() > 0
                && this.fragment.selectedReason.equalsIgnoreCase(this.fragment.getResources().getString(StringRes.reportReasonOther))) {
            // Show text box for other reasons.
            this.fragment.commentEdit.setVisibility(View.VISIBLE);
        }
        else {
            // Hide text box.
            this.fragment.commentEdit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> arg0) {
    }
}
