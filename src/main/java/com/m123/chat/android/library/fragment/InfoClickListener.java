/*
 * Shows the settings info string as a short toast when the info row is tapped, reading the text
 * from the owner fragment's resources on each tap.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.Toast;

import com.m123.chat.android.library.StringRes;

final class InfoClickListener implements View.OnClickListener
{
    InfoClickListener(SettingsFragment settingsfragment)
    {
        owner = settingsfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Nothing is shown when getActivity() is null.
        if (owner.getActivity() != null)
            Toast.makeText(
                    owner.getActivity(),
                    owner.getResources().getString(
                            StringRes.settingsInfo),
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * Held only to reach its activity and resources.
     */
    final SettingsFragment owner;
}
