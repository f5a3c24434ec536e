/*
 * Shows a dialog of actions for one album item: making it the profile picture (photos only),
 * moving it between status 1 and 2, and deleting it. newInstance packs the Manager, the Content
 * and its status into the arguments, and onCreate reads them back. onCreateView then fills the
 * texts, creates the AlbumContentHandler and attaches one click listener per button. Each action
 * calls setBusy(true) and runs a task on a new thread, and the task reports back through
 * getHandler(). The handler runs on the UI thread that built it. It calls setBusy(false), then
 * broadcasts the outcome and dismisses the dialog, but when postContent reports a failure it only
 * shows a toast and the dialog stays open.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.util.ArrayList;

public final class AlbumContentFragment extends DialogFragment {

	// Fragment display variables
	private Handler handler;
	/**
	 * Package-visible so the background tasks can call deleteContent, voteContent and postContent
	 * on it.
	 */
	Manager manager;
	
	// Album content related variables
	Content albumContent;
	/**
	 * Status as passed in. The move action sends the other value (1 becomes 2, anything else
	 * becomes 1), and the handler puts this original value in its move and delete broadcasts.
	 */
	int contentStatus;
	
	// DOM elements
	private TextView headerText;
	private TextView primaryText;
	private TextView statusText;
	private TextView secondaryText;
	
	private RelativeLayout setPictureButton;
	private RelativeLayout moveButton;
	private RelativeLayout deleteButton;
	private View separator;
	private ProgressBar progressBar;
	
	/**
	 * The framework keeps a fragment's arguments and hands them back if it recreates the fragment,
	 * so the data travels in the bundle rather than only in fields.
	 */
	public static AlbumContentFragment newInstance(
			Manager manager,
			Content albumContent,
			int contentStatus) {
		AlbumContentFragment fragment = new AlbumContentFragment();
		Bundle data = new Bundle();
		// These keys are read back in onCreate(). The last two are reused in the broadcasts sent after a
		// move or a delete.
		data.putParcelable("MANAGER", manager);
		data.putParcelable(
				"BUNDLE_DATA_ALBUM_CONTENT",
				albumContent);
		data.putInt(
				"BUNDLE_DATA_ALBUM_CONTENT_STATUS", 
				contentStatus);
		fragment.setArguments(data);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Retrieves fragment data from the bundle
        if (getArguments() != null) {
        	this.manager = getArguments().getParcelable("MANAGER");
        	this.albumContent = getArguments().getParcelable("BUNDLE_DATA_ALBUM_CONTENT");
        	this.contentStatus = getArguments().getInt("BUNDLE_DATA_ALBUM_CONTENT_STATUS");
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
				LayoutRes.albumContentDialog, 
				container);
		
		// Initializes the DOM
        this.headerText = (TextView)view.findViewById(ViewIds.albumContentHeaderText);
        this.primaryText = (TextView)view.findViewById(ViewIds.albumContentPrimaryText);
        this.statusText = (TextView)view.findViewById(ViewIds.albumContentStatusText);
        this.secondaryText = (TextView)view.findViewById(ViewIds.albumContentSecondaryText);
        
        this.setPictureButton = (RelativeLayout)(view.findViewById(
        		ViewIds.albumContentSetPictureLayout));
        this.moveButton = (RelativeLayout)(view.findViewById(
        		ViewIds.albumContentMoveLayout));
        this.deleteButton = (RelativeLayout)(view.findViewById(
        		ViewIds.albumContentDeleteLayout));
        this.separator = (View)view.findViewById(
        		ViewIds.albumContentSeparator);
        this.progressBar = (ProgressBar)view.findViewById(
        		ViewIds.progressBar);
        
        // Initializes the text elements
    	if (albumContent.getType().intValue() == 0) {
            // Photo
            headerText.setText(Html.fromHtml(
            		getResources().getString(
            				StringRes.albumPictureOptionsTitle)));
            // Only photos get the explanatory text; for videos primaryText keeps whatever the
            // layout gives it.
            primaryText.setText(
            		getResources().getString(
            				StringRes.albumPictureOptionsText));
            // Show the photo-related buttons
            setPictureButton.setVisibility(
            		View.VISIBLE);
            // The separator is shown and hidden together with the set-picture button.
            separator.setVisibility(
            		View.VISIBLE);
    	} else {
            // Video
            headerText.setText(Html.fromHtml(
            		getResources().getString(
            				StringRes.albumVideoOptionsTitle)));
            // Hide the photo-related buttons
            setPictureButton.setVisibility(
            		View.GONE);
            separator.setVisibility(
            		View.GONE);
    	}
        // Only status 2 picks the alternate label; any other value, such as 1, shows the default
        // one.
        if (contentStatus == 2) {
            statusText.setText(
            		getResources().getString(
            				StringRes.albumContentAlternateStatusLabel));
        } else {
            statusText.setText(
            		getResources().getString(
            				StringRes.albumContentDefaultStatusLabel));
        }
        secondaryText.setText(
        		getResources().getString(
        				StringRes.albumContentDeleteLabel));
        
        // Applies the typeface to DOM elements
        ArrayList domElements = new ArrayList();
        domElements.add(headerText);
        domElements.add(primaryText);
        domElements.add(statusText);
        domElements.add(secondaryText);
        TypefaceApplier.applyTypeface(
        		getActivity(), 
        		domElements);
        domElements.clear();
        
        // Initializes the callback handler
        handler = new AlbumContentHandler(this);
        
        // Initializes the buttons listeners
        setPictureButton.setOnClickListener(new SetPictureClickListener(this));
        // Each listener refers to this fragment. The handler is created just above because the
        // tasks these listeners start send their results through getHandler().
        moveButton.setOnClickListener(new MoveContentClickListener(this));
        deleteButton.setOnClickListener(new DeleteContentClickListener(this));
		
		return view;
	}
	
    /**
     * Called with true before a background task starts and with false by AlbumContentHandler once
     * a result arrives. While it is true, none of the three buttons accepts clicks, so no new
     * action can start from them until the result comes back.
     */
    void setBusy(boolean isBusy) {
    	if (isBusy) {
    		// Disable the buttons
            setPictureButton.setEnabled(false);
            moveButton.setEnabled(false);
            deleteButton.setEnabled(false);
            // Display the progress bar
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate();
    	} else {
            // Enable the buttons
            setPictureButton.setEnabled(true);
            moveButton.setEnabled(true);
            deleteButton.setEnabled(true);
            // Hide the progress bar
            progressBar.setVisibility(View.GONE);
    	}
    }
    
	// Get the handler
	public Handler getHandler() {
		// Stays null until onCreateView runs; the tasks check for null before sending.
		return this.handler;
	}
}
