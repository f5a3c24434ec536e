/*
 * Sends the weight and height update for BodyMeasurementFragment from a background thread, then
 * tells the fragment's handler that sending is done. The other fields of the update come from the
 * fragment's user and its dating information, with 0 used for any value that is null.
 * ChangeInfosHandler handles arg1 1 by re-enabling the save button, hiding progress, broadcasting
 * and closing the dialog.
 */
package com.m123.chat.android.library.fragment.album;

import android.app.Activity;
import android.os.Message;

import com.m123.chat.android.library.bean.DatingInformations;
import com.m123.chat.android.library.listeners.ImageCache;

/** Background task sending the dating information update */
final class SendInteractionTask implements Runnable {

    final BodyMeasurementFragment fragment;
    private final int                  weight;
    private final int                  height;

    SendInteractionTask(final BodyMeasurementFragment fragment, final int weight, final int height) {
        this.fragment = fragment;
        this.weight = weight;
        this.height = height;
    }

    @Override
    public final void run() {
        try {
            // The service type, info type and sex default to 0 when they are missing, so a user
            // without dating information still sends an update.
            int serviceType = 0;
            if (this.fragment.user.getServiceType() != null) {
                serviceType = this.fragment.user.getServiceType().intValue();
            }

            final DatingInformations infos = this.fragment.user.getDatingInformations();

            int infosno = 0;
            if (infos != null && infos.getType() != null) {
                infosno = infos.getType().intValue();
            }
            int sex = 0;
            if (infos != null && infos.getSex() != null) {
                sex = infos.getSex().intValue();
            }

            final int retCode = this.fragment.manager.updateDatingInfo(serviceType, infosno, sex, this.weight,
                    this.height);

            // Codes 1001 and 3001 call ensureLogin and one more update before the completion
            // message. Every other code, success or not, goes straight to it.
            switch (retCode) {
                case 1001:
                case 3001:
                    this.fragment.manager.ensureLogin((Activity) this.fragment.getActivity(), (ImageCache) null);
                    // The return code of the retry is not checked, and the completion message
                    // follows either way.
                    this.fragment.manager.updateDatingInfo(serviceType, infosno, sex, this.weight, this.height);
                    break;
                default:

                    break;
            }

            // If anything above throws, the catch skips this message, so no completion reaches the
            // handler.
            final Message message = new Message();
            message.arg1 = 1;
            if (this.fragment.getHandler() != null) this.fragment.getHandler().sendMessage(message);

        } catch (final Exception exp) {
        }
    }
}
