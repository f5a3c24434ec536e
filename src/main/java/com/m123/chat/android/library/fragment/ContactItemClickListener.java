/*
 * Opens the chat pager when a contact row is tapped. It turns every contact into a Dialog through
 * the manager's getOrCreateDialog and drops any null result. It then builds a ChatPagerFragment
 * from that list, starting at the tapped position, and adds it over fragment_container on the back
 * stack so Back returns to the contact list.
 */
package com.m123.chat.android.library.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;

import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;

final class ContactItemClickListener
        implements AdapterView.OnItemClickListener
{

    ContactItemClickListener(ContactFragment contactfragment)
    {
        contactFragment = contactfragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Dialogs are collected for all contacts, not only the tapped one, so the pager can page
        // between them.
        ArrayList arraylist = new ArrayList();
        for(Iterator iterator = contactFragment.contacts.iterator(); iterator.hasNext();)
        {
            User user = (User)iterator.next();
            Dialog dialog = contactFragment.manager.getOrCreateDialog(user);
            if(dialog != null)
                arraylist.add(dialog);
        }

        ChatPagerFragment chatpagerfragment = ChatPagerFragment.newInstance(contactFragment.manager, arraylist, i, 10, "PROFILE");
        // Nothing is shown if the fragment is detached. The isAdded check stops the same pager
        // instance from being added twice.
        if(contactFragment.getActivity() != null)
        {
            FragmentManager fragmentmanager = contactFragment.getActivity().getSupportFragmentManager();
            if(fragmentmanager != null && !chatpagerfragment.isAdded())
                fragmentmanager.beginTransaction().add(ViewIds.fragment_container, chatpagerfragment).addToBackStack(null).commit();
        }
    }

    final ContactFragment contactFragment;
}
