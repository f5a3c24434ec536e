/*
 * Opens the user's own profile from the settings row. It builds a MyProfileFragment from the
 * owner's manager and rootFragmentId and adds it over the fragment container with enter and exit
 * animations and a back-stack entry, so Back returns to settings.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ViewIds;

final class ProfileOpenClickListener implements View.OnClickListener
{
    ProfileOpenClickListener(SettingsFragment settingsfragment)
    {
        owner = settingsfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // A settings fragment that is detached from its activity ignores the tap.
        if (owner.getActivity() != null)
        {
            MyProfileFragment myprofilefragment = MyProfileFragment
                    .newInstance(owner.manager,
                            owner.rootFragmentId);
            android.support.v4.app.FragmentManager fragmentmanager = owner.getActivity().getSupportFragmentManager();
            // The transaction is only built when the fragment manager is non-null and isAdded() on the
            // new fragment is false.
            if (fragmentmanager != null && !myprofilefragment.isAdded())
                fragmentmanager
                        .beginTransaction()
                        .setCustomAnimations(AnimRes.enter,
                                AnimRes.exit,
                                AnimRes.popEnter,
                                AnimRes.popExit)
                        .add(ViewIds.fragmentContainer, myprofilefragment).addToBackStack(null)
                        .commit();
        }
    }

    /**
     * Its manager and rootFragmentId are read when the tap happens.
     */
    final SettingsFragment owner;
}
