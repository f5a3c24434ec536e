/*
 * Handles CountryLoader's arg1 1 message on the thread that created this handler. It re-enables
 * confirm, hides progress and rebuilds the country checkbox list from the fragment's countries.
 * Entries that are null or have an empty name get no row.
 */
package com.m123.chat.android.library.fragment.album;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.m123.chat.android.library.bean.Country;

import java.util.Iterator;

final class CountryListHandler extends Handler
{
	final CountryFragment fragment;
	
	CountryListHandler(final CountryFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@ Override
	public void handleMessage(Message msg)
	{
		switch (msg.arg1)
		{
			case 1 :
			{
				fragment.confirmButton.setEnabled(true);
		        fragment.progressBar.setVisibility(View.GONE);
		        // Clearing first means a repeated message rebuilds the rows instead of adding to
		        // them.
		        fragment.countryContainer.removeAllViews();
		        if ((fragment.countries !=null) && (fragment.countries.size()>0))
		        {
		                 for (Iterator  localIterator = fragment.countries.iterator(); localIterator.hasNext();)
		                 {
			                    Country c = (Country)localIterator.next();
			                        
			                    if ((c != null) && (c.getName() != null) && (c.getName().length()>0))                        	
					            {
			                        CheckBox localCheckBox = new CheckBox(fragment.getActivity());
			                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width,
			                        // height to fit the text.
			                        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
			                        localLayoutParams.setMargins(5, 5, 0, 5);
			                        localCheckBox.setLayoutParams(localLayoutParams);
			                        localCheckBox.setText(c.getName());
			                        							                        
			                        // The comparison ignores case. Example: a code "fr" matches a
			                        // country with code "FR", which becomes selectedCountry and
			                        // starts ticked.
			                        if ((fragment.selectedCountryCode!=null) && (fragment.selectedCountryCode.length()>0) && (c.getCode().equalsIgnoreCase(fragment.selectedCountryCode)) )
			                        {
			                                   fragment.selectedCountry = c;
			                                   localCheckBox.setChecked(true);
			                        }
			                        
			                        // Each box gets its own listener that holds that box and its
			                        // country.
			                        localCheckBox.setOnClickListener(new CountryCheckListener(fragment,localCheckBox,c));
			                        
			                        fragment.countryContainer.addView(localCheckBox);
					            }	        
		                 }
		         }	
				
			}
			
		}
		
	}

}
