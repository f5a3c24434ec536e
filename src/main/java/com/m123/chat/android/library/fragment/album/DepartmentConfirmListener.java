/*
 * Confirm handler for the department picker. It builds a comma-separated string of the selected
 * ids, broadcasts it in the search departments event and dismisses the dialog.
 */
package com.m123.chat.android.library.fragment.album;

import android.content.Intent;
import android.view.View;

import java.util.Iterator;

final class DepartmentConfirmListener implements View.OnClickListener
{
	final DepartmentFragment fragment;

	DepartmentConfirmListener(final DepartmentFragment fragment)
	{
		this.fragment = fragment;
	}


	@Override
	public void onClick(View paramView)
	{
	    String str = null;
	    if ((fragment.selectedDepartmentList != null) || (fragment.selectedDepartmentList.size()  > 0))
	    {
	      // Starts empty, so a selection with no ids broadcasts an empty string.
	      str = "";
	      Iterator localIterator =fragment.selectedDepartmentList.iterator();
	      // Joins the selected department ids with commas, then broadcasts them
	      while (true)
	      {
	        if (!localIterator.hasNext())
	        {
	            Intent localIntent = new Intent("com.m123.chat.android.library.SearchDepartmentsInfosEvent");
	            localIntent.putExtra("SEARCHDEPARTEMENTSELECTED", str);
	            fragment.getActivity().sendBroadcast(localIntent);
	            try
	            {
	            	fragment.dismiss();  
	            }
	            catch (Exception localException)
	            {
	            
	            }    
	            return;
	        }
	        String departmentId = (String)localIterator.next();
	        // A comma goes before every id except the first. Example: ids 12, 34 and 56 give
	        // "12,34,56".
	        if (str.length() > 0)
	          str = new StringBuilder(String.valueOf(str)).append(",").toString();
	          str = new StringBuilder(String.valueOf(str)).append(departmentId).toString(); 
	      }
	    }
	}
	
}
