/*
 * A click here calls ContactFragment.finishSelection with true, the counterpart of
 * EditModeOffClickListener, which passes false.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class EditModeOnClickListener
        implements android.view.View.OnClickListener
{

    EditModeOnClickListener(ContactFragment contactfragment)
    {
        contactFragment = contactfragment;
    }

    @Override
    public final void onClick(View view)
    {
        ContactFragment.finishSelection(contactFragment, true);
    }

    final ContactFragment contactFragment;
}
