/*
 * Handles DepartmentLoader's arg1 1 message. It re-enables confirm and hides progress, then either
 * lists the departments as checkboxes or, when there are none, shows a toast and closes the
 * dialog. Ids from selectedDepartments are merged into selectedDepartmentList before the boxes are
 * built, so those boxes start ticked.
 */
package com.m123.chat.android.library.fragment.album;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.bean.Department;

import java.util.Iterator;
import java.util.StringTokenizer;

@ SuppressWarnings("unchecked")

final class DepartmentListHandler extends Handler
{
	final DepartmentFragment fragment;
	
	DepartmentListHandler(final DepartmentFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@ Override
	public void handleMessage(Message msg)
	{
		if (msg!=null)
		{
			
			switch (msg.arg1)
			{
				case 1 :
				{
					fragment.confirmButton.setEnabled(true);
			        fragment.progressBar.setVisibility(View.GONE);
			        if ((fragment.departments !=null) && (fragment.departments.size()>0))
			        {
				        if ((fragment.selectedDepartments!=null) && (fragment.selectedDepartments.length()>0))
				        {
				        	// Example: "12,34" adds "12" and "34". StringTokenizer skips empty
				        	// tokens, so "12,,34" gives the same.
				        	StringTokenizer st = new StringTokenizer(fragment.selectedDepartments,",");
				        	while (st.hasMoreTokens())
				        	{
				        		fragment.selectedDepartmentList.add(st.nextToken());
				        	}
				        	
				        }
			        	   
				        // Clearing first means a repeated message rebuilds the rows instead of
				        // adding to them.
				        fragment.departmentContainer.removeAllViews();
				        for (Iterator localIterator = fragment.departments.iterator(); localIterator.hasNext();)
				        {
				            Department d = (Department)localIterator.next();
				                
				            // Rows are built only while an activity is attached, since each
				            // CheckBox is created with it as context.
				            if (fragment.getActivity()!=null)
				            {
					            CheckBox localCheckBox = new CheckBox(fragment.getActivity());
					            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
					            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
					            localLayoutParams.setMargins(5, 5, 0, 5);
					            localCheckBox.setLayoutParams(localLayoutParams);
					            // The label comes from the department's toString.
					            localCheckBox.setText(d.toString());
					            
					            // contains compares with equals, so a parsed id string ticks a box
					            // only if getId returns an equal value.
					            if ((fragment.selectedDepartmentList  !=null) && (fragment.selectedDepartmentList.size()>0) && (fragment.selectedDepartmentList .contains(d.getId())))		                        	
					            	localCheckBox.setChecked(true);
	
					            localCheckBox.setOnClickListener(new DepartmentCheckListener(fragment,localCheckBox,d));
					            fragment.departmentContainer.addView(localCheckBox);
				            }
				         }
			        }
			        else
			        {
			        	// The empty-list toast reads resources through getActivity(), so it
			        	// is shown only while an activity is attached.
			        	if (fragment.getActivity()!=null)
			        	{
			        		Toast localToast = Toast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(StringRes.departmentPickerEmpty),Toast.LENGTH_LONG);
			        		localToast.setGravity(Gravity.CENTER, 0, 0);
			        		localToast.show();
			        	}
			            try
			            {
			            	// An empty result closes the picker, and dismiss errors are ignored.
			            	fragment.dismiss();  
			            }
			            catch (Exception localException)
			            {
			            
			            }
			        }
					
				}
				
			}
			
		}
	
	}

}
