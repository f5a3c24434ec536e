package com.m123.chat.android.library.activity;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle of the menu: the action-bar icon opens and closes the drawer, and the options menu
 * is rebuilt on each change.
 */
final class MenuDrawerToggle extends ActionBarDrawerToggle {
    final MenuActivity activity;

    MenuDrawerToggle(MenuActivity activity, Activity host, DrawerLayout drawerLayout, int drawerIconRes, int openDescRes, int closeDescRes) {
        super(host, drawerLayout, drawerIconRes, openDescRes, closeDescRes);
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        activity.invalidateOptionsMenu();
    }
}
