/*
 * Stores the toggle state as "true" or "false" under PREFERENCES_MY_PROFILE_VIBRATOR in the
 * owner's preference map, and writes the whole map back through the manager on every change.
 */
package com.m123.chat.android.library.fragment;

import android.widget.CompoundButton;

final class VibratorCheckListener implements CompoundButton.OnCheckedChangeListener
{
    VibratorCheckListener(SettingsFragment settingsfragment)
    {
        owner = settingsfragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton,
            boolean flag)
    {
        owner.preferences.put("PREFERENCES_MY_PROFILE_VIBRATOR",
                Boolean.toString(flag));
        owner.manager.setPreferences(owner.preferences, owner.getActivity());
    }

    final SettingsFragment owner;
}
