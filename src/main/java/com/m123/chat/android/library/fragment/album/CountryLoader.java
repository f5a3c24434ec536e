/*
 * Worker task for CountryFragment. It loads the country list into the manager only when the
 * manager holds none, using the ISO3 language of the current locale. It then copies the manager's
 * list to the fragment and posts arg1 1 to its handler.
 */
package com.m123.chat.android.library.fragment.album;

import android.os.Message;

final class CountryLoader implements Runnable
{

	final CountryFragment fragment;
	
    CountryLoader(final CountryFragment fragment)
	{
    	this.fragment = fragment;
	}
    
    @Override
    public void run()
    {
        try
        {
        	if ((fragment.manager.getCountries()==null) || (fragment.manager.getCountries().size()==0))
        		fragment.manager.loadCountries(fragment.getResources().getConfiguration().locale.getISO3Language());	
        	
        }
        catch (Exception localException)
        {
              localException.printStackTrace();
        }

        // Also reached after a failed load, so the handler still gets a message, carrying whatever
        // list the manager then holds.
        fragment.countries = fragment.manager.getCountries();
        
        Message localMessage = new Message();
        localMessage.arg1 = 1;
        fragment.getHandler().sendMessage(localMessage);

  }

}
