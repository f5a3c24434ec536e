/*
 * Worker task for DepartmentFragment. It loads departments for the selected country through
 * loadSavedSearches, or for "FRA" when no country is set. It then copies getSavedSearches into the
 * fragment and posts arg1 1.
 */
package com.m123.chat.android.library.fragment.album;

import android.os.Message;

final class DepartmentLoader implements Runnable
{

	final DepartmentFragment fragment;
	
    DepartmentLoader(final DepartmentFragment fragment)
	{
		this.fragment = fragment;
	}

    @Override
    public void run()
    {
        try
        {
        	if ((this.fragment.selectedCountry!= null) && (this.fragment.selectedCountry.length()>0))         	
        		this.fragment.manager.loadSavedSearches(this.fragment.selectedCountry);
        	else
        		this.fragment.manager.loadSavedSearches("FRA");	
        }
        catch (Exception localException)
        {
              localException.printStackTrace();
        }

        // Reached even after a failed load, so the handler still chooses between listing the
        // departments and showing the empty toast.
        this.fragment.departments = this.fragment.manager.getSavedSearches();

        Message localMessage = new Message();
        localMessage.arg1 = 1;
        
        // No message is sent while the fragment has no handler yet.
        if (this.fragment.getHandler()!=null)
        	this.fragment.getHandler().sendMessage(localMessage);

  }

}
