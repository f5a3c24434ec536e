/*
 * Click handler for one department checkbox that keeps the fragment's selectedDepartmentList in
 * step with the box, using the department's id.
 */
package com.m123.chat.android.library.fragment.album;

import android.view.View;
import android.widget.CheckBox;

import com.m123.chat.android.library.bean.Department;

final class DepartmentCheckListener  implements android.view.View.OnClickListener
{	
	final DepartmentFragment fragment;
	private final Department department;
	private final CheckBox checkBox;

	DepartmentCheckListener(final DepartmentFragment fragment,final CheckBox cbox,final  Department d)
	{
		this.fragment=fragment;
		this.checkBox=cbox;
		this.department = d;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Unticking a box whose id is listed removes that id, and every other click adds the id.
		if (!checkBox.isChecked()&& fragment.selectedDepartmentList.contains(this.department.getId()) )
			fragment.selectedDepartmentList.remove(this.department.getId());
		else
		    fragment.selectedDepartmentList.add(this.department.getId());		           
	}
		
}
