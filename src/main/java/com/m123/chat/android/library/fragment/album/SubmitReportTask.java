package com.m123.chat.android.library.fragment.album;

import android.os.Message;

/** Background task for the report abuse operation */
final class SubmitReportTask implements Runnable {

    final ReportAbuseDialogFragment fragment;

    SubmitReportTask(final ReportAbuseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // editMessage's result is not checked. arg1 1 is posted after any call that does not
        // throw, and an exception posts nothing.
        try {
            // Send report to the server.
            this.fragment.manager.editMessage(this.fragment.message.getId(), this.fragment.selectedReason);
            // Notify sending complete status.
            final Message mess = new Message();
            mess.arg1 = 1;
            this.fragment.getHandler().sendMessage(mess);

        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
