/*
 * A click here calls ContactFragment.finishSelection with false, the counterpart of
 * EditModeOnClickListener, which passes true.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class EditModeOffClickListener
        implements android.view.View.OnClickListener
{

    EditModeOffClickListener(ContactFragment contactfragment)
    {
        contactFragment = contactfragment;
    }

    @Override
    public final void onClick(View view)
    {
        ContactFragment.finishSelection(contactFragment, false);
    }

    final ContactFragment contactFragment;
}
