/*
 * Dialog for picking search departments. onCreate reads the manager, a country code and a
 * comma-separated list of selected ids from the arguments. onCreateView builds the views, disables
 * confirm, shows progress and starts DepartmentLoader on a new thread. The loader fills
 * departments and messages DepartmentListHandler, which ticks the preselected ids and lists one
 * checkbox per department. DepartmentCheckListener edits selectedDepartmentList, and
 * DepartmentConfirmListener broadcasts it.
 */
package com.m123.chat.android.library.fragment.album;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.util.ArrayList;
import java.util.List;

public final class DepartmentFragment extends DialogFragment
{

	LinearLayout departmentContainer;
	private TextView infoView;
	Button confirmButton;
	Manager manager;
	/**
	 * Country code that DepartmentLoader passes to the manager. It is read from the
	 * SEARCHCOUNTRYSELECTED argument, which newInstance fills from authorizedDepartements.
	 */
	String selectedCountry;
	/**
	 * Comma-separated ids to pre-tick, which DepartmentListHandler parses into
	 * selectedDepartmentList.
	 */
	String selectedDepartments;
	ProgressBar progressBar;
	private Handler handler;

	ArrayList departments;  
	/**
	 * Shared by the list handler, the check listeners and the confirm listener. It starts empty
	 * and is not cleared between loads.
	 */
	List selectedDepartmentList = new ArrayList();

		
	public DepartmentFragment()
	{
		
	}
	
	/**
	 * The second string goes under the country key and the third under the selected departments
	 * key.
	 */
	public static DepartmentFragment newInstance(final Manager manager, final String authorizedDepartements, final String departmentsSelected)
	{
		DepartmentFragment fragment = new DepartmentFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("MANAGER", manager);
		bundle.putString("SEARCHCOUNTRYSELECTED", authorizedDepartements);
		bundle.putString("SEARCHDEPARTMENTSSELECTED", departmentsSelected);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	public final Handler getHandler()
	{
		return this.handler;
	}

	@Override
	public final View onCreateView (final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// Feature 1 is Window.FEATURE_NO_TITLE, requested before the content is inflated into the
		// dialog.
		getDialog().getWindow().requestFeature(1);

		View view = inflater.inflate(com.m123.chat.android.library.LayoutRes.dialogDepartment, container);
				
		this.departmentContainer = (LinearLayout)view.findViewById(ViewIds.departmentContainer);
		this.infoView = (TextView)view.findViewById(ViewIds.departmentInfoText);
		this.confirmButton = (Button)view.findViewById(ViewIds.validateButton);
		
		this.infoView.setText(Html.fromHtml(getResources().getString(StringRes.departmentPickerInfo)));
    	this.confirmButton.setText(Html.fromHtml(getResources().getString(StringRes.dialogOk)));
    	
		this.progressBar = (ProgressBar)view.findViewById(ViewIds.progressBar);
		
        ArrayList  localArrayList = new ArrayList();
        localArrayList.add(this.infoView);
        localArrayList.add(this.confirmButton);
        
	    TypefaceApplier.applyTypeface(getActivity(),localArrayList);
        localArrayList.clear();
	
		
		// The handler is created before the loader thread starts, because the loader posts through
		// getHandler().
		this.handler = new DepartmentListHandler(this);	
		
		// Confirm stays disabled until the list handler has handled the load.
		this.confirmButton.setEnabled(false);
		this.progressBar.setVisibility(View.VISIBLE);
		this.progressBar.animate();
		Thread localThread = new Thread(new DepartmentLoader(this));
		localThread.start();
		this.confirmButton.setOnClickListener(new DepartmentConfirmListener(this));
		
		return view;
	}
	

	@Override
	 public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 if (this.getArguments() != null)
		 {
			 this.manager = (Manager)this.getArguments().getParcelable("MANAGER");
			 this.selectedCountry = this.getArguments().getString("SEARCHCOUNTRYSELECTED");
			 this.selectedDepartments = this.getArguments().getString("SEARCHDEPARTMENTSSELECTED");
			
		 }
	}
	
}
