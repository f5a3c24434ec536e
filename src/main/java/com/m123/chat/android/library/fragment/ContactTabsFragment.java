/*
 * Hosts two tabs, favorites and blocked contacts, each backed by a ContactFragment. onCreate reads
 * the Manager from the arguments set by newInstance. onCreateView then passes that same manager to
 * both tabs, together with a TYPE_CONTACT of 0 or 1. The tab shown first depends on whether the
 * current user has an id. Only in that case are the swipe tips shown. The host activity is cast to
 * MenuActivity, both to show the swipe tips and to disable the action menu item, so this fragment
 * only works inside a MenuActivity.
 */
package com.m123.chat.android.library.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;

/**
 * Fragment à onglets regroupant les contacts favoris et bloqués.
 */
public final class ContactTabsFragment extends Fragment
{

    /**
     * Inflates the custom tab_indicator layout with no parent, then sets its title text and icon
     * resource.
     */
    private static View createTabIndicator(Context context, String s, int i)
    {
        View view = LayoutInflater.from(context).inflate(LayoutRes.tab_indicator, null);
        ((TextView)view.findViewById(ViewIds.tab_title)).setText(s);
        ((ImageView)view.findViewById(ViewIds.tab_icon)).setImageResource(i);
        return view;
    }

    /**
     * The manager is stored under "MANAGER", the key onCreate(Bundle) reads back.
     */
    public static ContactTabsFragment newInstance(Manager m)
    {
        ContactTabsFragment contacttabsfragment = new ContactTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MANAGER", m);
        contacttabsfragment.setArguments(bundle);
        return contacttabsfragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The layout is inflated without attaching it, because the fragment system attaches the
        // returned view itself.
        rootView = (ViewGroup)layoutinflater.inflate(LayoutRes.fragment_contact_tabs, viewgroup, false);
        if(getActivity() != null)
            getActivity().setTitle(Html.fromHtml(getResources().getString(StringRes.contacts_title)));
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        tabHost = (FragmentTabHost)rootView.findViewById(android.R.id.tabhost);
        // FragmentTabHost must be set up with the child fragment manager before any addTab call,
        // so that the tab fragments are nested in this fragment.
        if(tabHost != null && getActivity() != null)
            tabHost.setup(getActivity(), getChildFragmentManager());
        // Each tab gets its own Bundle carrying the shared manager. TYPE_CONTACT is 0 for the
        // favorites tab and 1 for the blocked tab.
        Bundle bundleFavorites = new Bundle();
        bundleFavorites.putParcelable("MANAGER", manager);
        bundleFavorites.putInt("TYPE_CONTACT", 0);
        tabHost.addTab(tabHost.newTabSpec("favoris").setIndicator(createTabIndicator(getActivity(), getActivity().getResources().getString(StringRes.favorites_tab_label), DrawableRes.favorites_tab_icon)), ContactFragment.class, bundleFavorites);
        Bundle bundleBlockedContacts = new Bundle();
        bundleBlockedContacts.putParcelable("MANAGER", manager);
        bundleBlockedContacts.putInt("TYPE_CONTACT", 1);
        tabHost.addTab(tabHost.newTabSpec("bloqués").setIndicator(createTabIndicator(getActivity(), getActivity().getResources().getString(StringRes.blocked_tab_label), DrawableRes.blocked_tab_icon)), ContactFragment.class, bundleBlockedContacts);
        // A current user with an id opens on favorites (tab 0); otherwise the blocked tab (1) is
        // selected.
        if(Manager.hasUserId(manager.getCurrentUser()))
            tabHost.setCurrentTab(0);
        else
            tabHost.setCurrentTab(1);
        if(Manager.hasUserId(manager.getCurrentUser()) && getActivity() != null)
            ((MenuActivity)getActivity()).showSwipeTips();
        return rootView;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // If there are no arguments, manager stays null, and onCreateView dereferences it.
        if(getArguments() != null)
            manager = (Manager)getArguments().getParcelable("MANAGER");
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu)
    {
        // Greys out menu_action_item while the tabs are on screen.
        if(getActivity() != null)
            ((MenuActivity)getActivity()).setMenuItemEnabled(ViewIds.menu_action_item, Boolean.valueOf(false));
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    /**
     * Set in onCreate, which the fragment lifecycle always runs before onCreateView.
     */
    private Manager manager;
    private ViewGroup rootView;
    private FragmentTabHost tabHost;

    @Override
    public final void onResume()
    {
        super.onResume();
    }
}
