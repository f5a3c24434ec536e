/*
 * Dialog for picking one search country. onCreate reads the manager and the preselected country
 * code from the arguments. onCreateView builds the views, disables confirm, shows progress and
 * starts CountryLoader on a new thread. The loader fills countries from the manager and messages
 * CountryListHandler, which re-enables confirm and builds one checkbox per country.
 * CountryCheckListener tracks the single selectedCountry, and CountryConfirmListener broadcasts
 * it.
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
import com.m123.chat.android.library.bean.Country;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.util.ArrayList;

public final class CountryFragment extends DialogFragment
{


	LinearLayout countryContainer;
	private TextView infoView;
	Button confirmButton;
	
	Manager manager;
	public String selectedCountryCode;
	ProgressBar progressBar;
	private Handler handler;	
	/**
	 * Filled by CountryLoader on its worker thread and read by CountryListHandler on the handler's
	 * thread. It is null until loading ends.
	 */
	ArrayList countries;  
	/**
	 * Single current choice. The list handler sets it for the preselected code, and
	 * CountryCheckListener sets it on clicks.
	 */
	Country selectedCountry;

		
	public CountryFragment()
	{
		
	}
	
	/**
	 * Puts the manager as a Parcelable and the preselected code into the arguments bundle, where
	 * onCreate reads them back.
	 */
	public static CountryFragment newInstance(final Manager manager, final String countryCode)
	{
		CountryFragment fragment = new CountryFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("MANAGER", manager);
		bundle.putString("SEARCHSELECTEDCOUNTRY", countryCode);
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
		// Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before the content is
		// inflated into the dialog.
		getDialog().getWindow().requestFeature(1);

		View view = inflater.inflate(com.m123.chat.android.library.LayoutRes.dialogCountry, container);
				
		this.countryContainer = (LinearLayout)view.findViewById(ViewIds.countryContainer);
		this.infoView = (TextView)view.findViewById(ViewIds.countryInfoText);
		this.confirmButton = (Button)view.findViewById(ViewIds.validateButton);
		
	        
		this.infoView.setText(Html.fromHtml(getResources().getString(StringRes.countryPickerInfo)));
    	this.confirmButton.setText(Html.fromHtml(getResources().getString(StringRes.dialogOk)));
    	
		this.progressBar = (ProgressBar)view.findViewById(ViewIds.progressBar);
		
        ArrayList  localArrayList = new ArrayList();
        localArrayList.add(this.infoView);
        localArrayList.add(this.confirmButton);

	TypefaceApplier.applyTypeface(getActivity(),localArrayList);
        localArrayList.clear();
	
		
		// The handler is created before the loader thread starts, because the loader sends its
		// result through getHandler().
		this.handler = new CountryListHandler(this);	
		
		// Confirm stays disabled until the list handler has built the list.
		this.confirmButton.setEnabled(false);
		this.progressBar.setVisibility(View.VISIBLE);
		this.progressBar.animate();
		Thread localThread = new Thread(new CountryLoader(this));
		localThread.start();
		this.confirmButton.setOnClickListener(new CountryConfirmListener(this));
		
		return view;
	}
	

	@Override
	 public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 if (this.getArguments() != null)
		 {
			 this.manager = (Manager)this.getArguments().getParcelable("MANAGER");
			 this.selectedCountryCode = this.getArguments().getString("SEARCHSELECTEDCOUNTRY");
		 		 
		 }
		
	}
	
	
}
