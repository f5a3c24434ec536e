/*
 * Confirm button handler for the country picker. It broadcasts the search country event, adds the
 * selected country's code only when one is chosen, and then closes the dialog.
 */
package com.m123.chat.android.library.fragment.album;

import android.content.Intent;
import android.view.View;

final class CountryConfirmListener implements View.OnClickListener
{
	final CountryFragment fragment;

	CountryConfirmListener(final CountryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent localIntent = new Intent("com.m123.chat.android.library.SearchCountryInfosEvent");
		if (fragment.selectedCountry != null)
			localIntent.putExtra("SEARCHCOUNTRYSELECTED", fragment.selectedCountry.getCode());
		fragment.getActivity().sendBroadcast(localIntent);
		try
		{
			// A failing dismiss is swallowed, so the broadcast already sent stands.
			fragment.dismiss();
		}
		catch (Exception localException)
		{
		}
	}

}
