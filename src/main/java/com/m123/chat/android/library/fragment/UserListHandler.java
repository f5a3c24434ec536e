/*
 * Turns the arg1 codes posted by the load tasks into UI work on the handler's thread. 1 calls
 * displayUsers(), 3 calls appendUsers(), 0 shows obj as a centred toast and calls hideProgress(),
 * 2 only calls hideProgress(), and any other code does nothing.
 */
package com.m123.chat.android.library.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

final class UserListHandler extends Handler
{
    UserListHandler(UserListFragment userlistfragment)
    {
        super();
        owner = userlistfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message != null)
            switch (message.arg1)
            {
            default:
                break;

            case 1: // '\001'
                owner.displayUsers();
                break;

            case 3: // '\003'
                owner.appendUsers();
                break;

            case 0: // '\0'
                // obj must be a String for this cast; the load tasks put their error text there.
                String s = (String) message.obj;
                if (owner != null && owner.getActivity() != null)
                {
                    // The load tasks leave arg2 at 0, which is Toast.LENGTH_SHORT.
                    Toast toast = Toast.makeText(owner.getActivity(), s,
                            message.arg2);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                // hideProgress() runs even when the toast is skipped because the fragment has no
                // activity.
                owner.hideProgress();
                break;

            case 2: // '\002'
                owner.hideProgress();
                break;
            }
    }

    final UserListFragment owner;
}
