/*
 * Shows a confirmation dialog for deleting the user's profile. onCreate reads the Manager from the
 * arguments, and onCreateView sets the texts, applies the typeface and creates a
 * DeleteProfileHandler before wiring the confirm button. A click disables the button, shows the
 * progress bar and runs DeleteProfileTask on a new thread. The task calls manager.refreshAccount()
 * and then sends arg1 1 through getHandler(). The handler, built on the UI thread, re-enables the
 * button, hides the bar, broadcasts a DeleteProfileEvent and dismisses the dialog; if the task
 * throws, no message is sent.
 */
package com.m123.chat.android.library.fragment.album;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.util.ArrayList;

public final class DeleteProfileFragment extends DialogFragment {

	// Fragment display variables
	private Handler handler;
	Manager manager;
	
	// DOM elements
	private TextView headerText;
	private TextView messageText;
	/**
	 * Package-visible because the click listener and the handler toggle them.
	 */
	Button confirmButton;
	ProgressBar progressBar;
	
	public static DeleteProfileFragment newInstance(Manager manager) {
		DeleteProfileFragment fragment = new DeleteProfileFragment();
		Bundle data = new Bundle();
		// The key must match the one read back in onCreate().
		data.putParcelable("MANAGER", manager);
		fragment.setArguments(data);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Retrieves fragment data from the bundle
        if (getArguments() != null) {
        	this.manager = getArguments().getParcelable(
        			"MANAGER");
        }
	}
	
	@Override
	public View onCreateView(
			LayoutInflater inflater,
    		ViewGroup container,
    		Bundle savedInstanceState) {
		
		// Hides the title bar
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Inflates the layout
		View view = inflater.inflate(
				LayoutRes.deleteProfileDialog, 
				container);
		
		// Initializes the DOM
        this.headerText = (TextView)view.findViewById(
        		ViewIds.deleteProfileHeaderText);
        this.messageText = (TextView)view.findViewById(
        		ViewIds.deleteProfileMessageText);
        this.confirmButton = (Button)view.findViewById(
        		ViewIds.validateButton);
        
        // Initializes the text elements
        this.headerText.setText(
        		Html.fromHtml(this.getResources().getString(
        				StringRes.deleteProfileTitle)));
        this.confirmButton.setText(
        		Html.fromHtml(this.getResources().getString(
        				StringRes.deleteProfileConfirmLabel)));
        
        // Retrieves the progress bar
        this.progressBar = (ProgressBar)view.findViewById(
        		ViewIds.progressBar);
        
        // Applies the typeface to DOM elements
        ArrayList domElements = new ArrayList();
        domElements.add(this.headerText);
        // messageText gets the typeface but no text here, so it shows whatever the layout defines.
        domElements.add(this.messageText);
        domElements.add(this.confirmButton);
        TypefaceApplier.applyTypeface(
        		this.getActivity(),
        		domElements);
        domElements.clear();
        
        // Initializes the callback handler
        handler = new DeleteProfileHandler(this);
        
	    // Adds click listener on the confirm button
	    this.confirmButton.setOnClickListener(
	    		new DeleteProfileClickListener(this));

		return view;
	}
	
	// Get the handler
	public Handler getHandler() {
		// DeleteProfileTask uses this without a null check. It is set in onCreateView before the
		// confirm button's listener is attached.
		return this.handler;
	}
}
