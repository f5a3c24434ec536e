/*
 * Dialog button handler that cancels the pressed dialog and then dismisses the photo grid
 * fragment, so both close together.
 */
package com.m123.chat.android.library.fragment.album;

import android.content.DialogInterface;

final class CancelDialogListener2 implements android.content.DialogInterface.OnClickListener
{
    final PhotoGridFragment fragment;

    CancelDialogListener2(final PhotoGridFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog,final int id)
    {
        dialog.cancel();
        this.fragment.dismiss();
    }
}
