/*
 * Shows a dialog with two seek bars for the current user's weight and height, plus a save button.
 * onCreate reads the Manager from the arguments, and onCreateView takes the current user from it,
 * sets the bar ranges, attaches the listeners and then preloads the stored values. The weight
 * listener turns bar progress back into selectedWeight (progress + 40) and refreshes its label. If
 * either selected value is above zero, the save listener starts a SendInteractionTask on a new
 * thread; otherwise it only dismisses the dialog. getHandler() returns the ChangeInfosHandler for
 * the results.
 */
package com.m123.chat.android.library.fragment.album;

import android.graphics.PorterDuff;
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.util.ArrayList;

public final class BodyMeasurementFragment extends DialogFragment {

	// Fragment display variables
	private Handler handler;
	/**
	 * onCreateView calls getCurrentUser() on this manager, so it must already be set from the
	 * arguments by then.
	 */
	Manager manager;
	
	// User related variables
	User user;
	/**
	 * Both stay 0 until a seek bar reports a change. The save listener treats 0 in both as nothing
	 * to save and just closes the dialog.
	 */
	int selectedWeight;
	int selectedHeight;
	
	// DOM elements
	private TextView titleText;
	private TextView heightLabel;
	private TextView weightLabel;
	/**
	 * Package-visible so the listeners can update the labels, and so the save listener can disable
	 * the button and show the progress bar.
	 */
	TextView weightValue;
	TextView heightValue;
	private SeekBar weightSeekBar;
	private SeekBar heightSeekBar;
	Button saveButton;
	ProgressBar progressBar;
	
	/**
	 * Only the Manager is passed in; the user is read from it when the view is created.
	 */
	public static BodyMeasurementFragment newInstance(Manager manager) {
		BodyMeasurementFragment fragment = new BodyMeasurementFragment();
		Bundle data = new Bundle();
		data.putParcelable(
				"MANAGER", 
				manager);
		fragment.setArguments(data);
		return fragment;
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
				LayoutRes.bodyMeasurementDialog, 
				container);
		
		// Gets the current user from the manager
		this.user = this.manager.getCurrentUser();
		
        // Instantiates DOM elements
        this.titleText = (TextView)view.findViewById(
				ViewIds.measurementTitleText);
        this.heightLabel = (TextView)view.findViewById(
				ViewIds.heightLabelText);
        this.weightLabel = (TextView)view.findViewById(
				ViewIds.weightLabelText);
        this.weightValue = (TextView)view.findViewById(
				ViewIds.weightValueText);
        this.heightValue = (TextView)view.findViewById(
				ViewIds.heightValueText);
    	this.heightSeekBar = (SeekBar)view.findViewById(
    			ViewIds.heightSeekBar);
    	this.weightSeekBar = (SeekBar)view.findViewById(
    			ViewIds.weightSeekBar);
        this.saveButton = (Button)view.findViewById(
				ViewIds.validateButton);
        this.progressBar = (ProgressBar)view.findViewById(
				ViewIds.progressBar);
        
        // Applies the right typeface
        ArrayList domObjects = new ArrayList();
        domObjects.add(this.titleText);
        domObjects.add(this.heightLabel);
        domObjects.add(this.weightLabel);
        domObjects.add(this.weightValue);
        domObjects.add(this.heightValue);
        domObjects.add(this.saveButton);
        TypefaceApplier.applyTypeface(getActivity(), domObjects);
        domObjects.clear();

        // Initializes DOM values
         this.titleText.setText(
				 Html.fromHtml(getResources().getString(
						 StringRes.bodyMeasurementTitle)));
         this.heightLabel.setText(
				 Html.fromHtml(getResources().getString(
						 StringRes.heightLabel)));
         this.weightLabel.setText(
				 Html.fromHtml(getResources().getString(
						 StringRes.weightLabel)));
         this.saveButton.setText(
				 Html.fromHtml(getResources().getString(
						 StringRes.saveLabel)));

         int selectorMax;        
         
         // Creates the weight range
         selectorMax = 110;
         // Weight progress runs from 0 to 110 and is offset by 40, so the bar covers 40 to 150;
         // for example, progress 35 means 75.
         this.weightSeekBar.setMax(selectorMax);
         
         // Creates the height range
         selectorMax = 80;
         // Height progress runs from 0 to 80 and is preloaded as height minus 140, so a stored 180
         // lands at 40, and stored heights from 140 to 220 fit on the bar.
         this.heightSeekBar.setMax(selectorMax);

         // Initializes the callback handler
         this.handler = new ChangeInfosHandler(
        		 this);
         
		 // Initializes the save button click lister
         this.saveButton.setOnClickListener(
        		 new SaveMeasurementClickListener(
        				 this));

         // Initializes the weight value and the listener
         this.weightSeekBar.setOnSeekBarChangeListener(
        		 new WeightSeekBarListener(
        				 this));
         // SRC_IN keeps the shape of the progress drawable but paints it in seekBarProgressColor.
         this.weightSeekBar.getProgressDrawable().setColorFilter(
        		 this.getResources().getColor(
        				 ColorRes.seekBarProgressColor), 
        		 PorterDuff.Mode.SRC_IN);
         	
         // Initializes the height value and the listener
         this.heightSeekBar.setOnSeekBarChangeListener(
        		 new HeightSeekBarListener(
        				 this));
         this.heightSeekBar.getProgressDrawable().setColorFilter(
        		 this.getResources().getColor(
        				 ColorRes.seekBarProgressColor), 
        		 PorterDuff.Mode.SRC_IN);
         
        // Updates the values with the values found in 
     	// the current user, if it exists
     	if (user != null) {
     		// The listeners are attached above, so the setProgress calls below reach them too. For
     		// weight this fills selectedWeight with the stored value.
     		int setValue = 0;
 			// Zero, negative or missing values leave the bar and its label at their layout
 			// defaults.
 			if (user.getHeight() != null && user.getHeight().intValue() > 0) {
 				setValue = user.getHeight().intValue() - 140;
 		        // Dividing by 1 leaves the offset unchanged, so one bar step is one unit. A stored
 		        // value below the base gives a negative progress, which SeekBar clamps to 0, while
 		        // the label still shows the stored number.
 		        this.heightSeekBar.setProgress(
 		        		setValue / 1);
 		        this.heightValue.setText(
 		        		(Integer.toString(user.getHeight().intValue()) 
 		        				+ " " + getResources().getString(
 		        						StringRes.heightUnit)));
 			}
 			if (user.getWeight() != null && user.getWeight().intValue() > 0) {
 				// Weight uses base 40, matching the listener's progress + 40; for example, 75
 				// gives progress 35.
 				setValue = user.getWeight().intValue() - 40;
 		        this.weightSeekBar.setProgress(
 		        		setValue / 1);
 		        this.weightValue.setText(
 		        		(Integer.toString(user.getWeight().intValue()) 
 		        				+ " " + getResources().getString(
 		        						StringRes.weightUnit)));
 			}
     	}

         return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Retrieves fragment data from the bundle
        if (getArguments() != null) {
        	this.manager = getArguments().getParcelable("MANAGER");
        }
	}
	
	// Get the handler
	public Handler getHandler() {
		// Null until onCreateView creates the ChangeInfosHandler.
		return this.handler;
	}
}
