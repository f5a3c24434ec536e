/*
 * Checks the report form before sending it. A click hides the keyboard and takes the reason shown
 * in the spinner. When that reason is the "other" entry, a typed comment is required and then
 * replaces the reason text. submitReport() then disables the button, shows progress and starts
 * SubmitReportTask.
 */
package com.m123.chat.android.library.fragment.album;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.helpers.KeyboardUtils;

/**
 * Listener used by submit button of report abuse dialog fragment
 */
final class SubmitReportListener implements View.OnClickListener {

    final ReportAbuseDialogFragment fragment;

    SubmitReportListener(final ReportAbuseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        KeyboardUtils.hideKeyboard(this.fragment.getActivity(), this.fragment.submitButton);
        // Get the selected reason.
        this.fragment.selectedReason = (String) this.fragment.reasonSpinner.getSelectedItem();
        // Check for other item, we need to show text box for editing other.
        if (this.fragment.selectedReason != null && this.fragment.selectedReason.length() > 0
                && this.fragment.selectedReason.equalsIgnoreCase(this.fragment.getResources().getString(StringRes.reportReasonOther))) {
            // The comment needs at least 3 characters: "ab" shows the too-short toast and returns
            // without submitting, while "abc" passes.
            if (this.fragment.commentEdit.getText().toString() == null
                    || this.fragment.commentEdit.getText().toString().length() < 3) {
                // Invalid field.
                final Toast tst = Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(StringRes.reportCommentTooShort),
                        Toast.LENGTH_LONG);
                tst.setGravity(Gravity.CENTER, 0, 0);
                tst.show();
                return;
            }
            else {
                // Valid field.
                this.fragment.selectedReason = this.fragment.commentEdit.getText().toString();
            }
        }
        // Any other reason reaches here with the spinner text as selectedReason, which
        // SubmitReportTask sends as the report text.
        this.fragment.submitReport();
    }
}
