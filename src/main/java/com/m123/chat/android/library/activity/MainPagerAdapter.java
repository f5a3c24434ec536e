/*
 * Supplies the intro pager with one new TabPageFragment for each position.
 */
package com.m123.chat.android.library.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.m123.chat.android.library.fragment.TabPageFragment;

/**
 * The intro pages: as many as MainActivity.layoutMode.
 */
final class MainPagerAdapter extends FragmentPagerAdapter
{
	final MainActivity activity;
	
	MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager)
	{
		super(fragmentManager);
		this.activity = activity;
	}
	
	@Override
	public final Fragment getItem(int position)
	{
		// FragmentPagerAdapter calls getItem only when it has no fragment for that position yet,
		// so a new instance here does not replace a live one.
		return TabPageFragment.newInstance(position);
	}
	
	@Override
	public final int getCount()
	{
		// layoutMode is static, so every adapter reports the same page count. It is also the
		// modulus MainPeriodicRunnable uses to wrap pages.
		return MainActivity.layoutMode;
	}
}
