package com.m123.chat.android.library.fragment.album;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Operation handler */
final class ChangeInfosHandler extends Handler {

    final BodyMeasurementFragment fragment;

    ChangeInfosHandler(final BodyMeasurementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message msg) {

        // Only arg1 = 1 is acted on; other values are ignored.
        switch (msg.arg1) {

        case 1: // Sending complete
            // The save button is re-enabled and progress hidden before the broadcast. A failure
            // from dismiss() is swallowed, so the handler keeps running.
            this.fragment.saveButton.setEnabled(true);
            this.fragment.progressBar.setVisibility(View.GONE);

            final Intent broadcastIntent = new Intent("com.m123.chat.android.library.ChangeUserPersonalInfosEvent");
            if (this.fragment.getActivity() != null) this.fragment.getActivity().sendBroadcast(broadcastIntent);

            try {
                // Close the dialog.
                this.fragment.dismiss();
            } catch (final Exception exp) {
            }

            break;

        default:
            // Unknown code.
            break;
        }
    }
}
