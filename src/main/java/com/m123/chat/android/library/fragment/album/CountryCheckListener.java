/*
 * Click handler for one country checkbox that keeps at most one country in the fragment's
 * selectedCountry.
 */
package com.m123.chat.android.library.fragment.album;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.bean.Country;

final class CountryCheckListener  implements android.view.View.OnClickListener
{	
	final CountryFragment fragment;
	private final Country country;
	private final CheckBox checkBox;

	CountryCheckListener(final CountryFragment fragment,final CheckBox cbox, Country c)
	{
		this.fragment=fragment;
		this.checkBox=cbox;
		this.country = c;
	}
	
	@Override
	public final void onClick(View view)
	{
		
		// Ticking a box while another country is already selected shows a toast and unticks the
		// new box. Unticking clears the selection, and otherwise the tapped country becomes it.
		// Example: with France selected, tapping Spain ticks it, and this branch then unticks it
		// again.
		if ((fragment.selectedCountry != null) && (fragment.selectedCountry.getName().length() > 0) && (checkBox.isChecked()))		
		{
			Toast localToast = Toast.makeText(fragment.getActivity(), fragment.getResources().getString(StringRes.countryPickerOnlyOne),Toast.LENGTH_LONG);
			localToast.setGravity(Gravity.CENTER, 0, 0);
			localToast.show();
			checkBox.setChecked(false);
		}
		else if (!checkBox.isChecked())
			fragment.selectedCountry = null;
		else
			fragment.selectedCountry = this.country;
	}	
}
