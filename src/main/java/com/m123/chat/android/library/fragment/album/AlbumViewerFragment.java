package com.m123.chat.android.library.fragment.album;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.helpers.DeviceUtils;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.ArrayList;

/**
 * Pager of album contents with one indicator dot per content. The list and start index come from
 * the bundle built by newInstance.
 */
public final class AlbumViewerFragment extends DialogFragment {

	/**
	 * The dot size and gap are in dp and are multiplied by the screen density, then cast to int.
	 */
	private static final int DEFAULT_MARGIN_DP = 5;
	private static final int DEFAULT_DOT_SIZE_DP = 10;
	/**
	 * Pixel heights for the pager container, used unscaled: 330 when the dot row is shown, 300
	 * when it is hidden.
	 */
	private static final int DEFAULT_HEIGHT_TWO_DOTS = 330;
	private static final int DEFAULT_HEIGHT = 300;
	private int initialPosition;

	// Album contents to be displayed
	ArrayList albumContents;
	// List of indicator dots
	ArrayList indicatorDots;

	// Default page limit
	private final int defaultPageLimit =  30;

	// Layout elements
	private ViewPager pager;
	private PagerAdapter pagerAdapter;
	private LinearLayout pagerContainer;
	private LinearLayout indicatorContainer;

	public static AlbumViewerFragment newInstance(
			ArrayList albumContents,
			int position) {
		AlbumViewerFragment fragment = new AlbumViewerFragment();
		Bundle data = new Bundle();
		// These keys must match the ones read back in onCreate().
		data.putParcelableArrayList("LIST_ALBUM", albumContents);
		data.putInt("POSITION", position);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Retrieves album data from the bundle
        if (getArguments() != null) {
			albumContents = getArguments().getParcelableArrayList("LIST_ALBUM");
			initialPosition = getArguments().getInt("POSITION");
		}
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
    		ViewGroup container,
    		Bundle savedInstanceState) {

		// Hides the title bar
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(
				LayoutRes.albumViewerDialog,
				container);

        // Initialization
		pagerContainer = (LinearLayout)view.findViewById(
				ViewIds.albumPagerLayout);
		indicatorContainer = (LinearLayout)view.findViewById(
				ViewIds.albumIndicatorLayout);
		pager = (ViewPager)view.findViewById(
				ViewIds.albumViewPager);

		// Set the layout height regarding to the number of indicators
		int height = DEFAULT_HEIGHT;
		// albumContents must be non-null here. With exactly one content the dot row is hidden and
		// indicatorDots stays null. An empty list takes the other branch, which creates no dots
		// but still uses the taller height.
		if (albumContents.size() == 1) {
			// Hide the indicator dots
			indicatorContainer.setVisibility(View.GONE);
		} else {
			// Add dots in order to know how many contents are on the album
			indicatorDots = new ArrayList();
			int max = albumContents.size();
			for (int i = 0; i < max; i++) {
				// Dot creation
				View dot = new View(getActivity());
				// Set dot size depend on the screen resolution
				int size = (int)(DeviceUtils.getScreenDensity(getActivity())
						* DEFAULT_DOT_SIZE_DP); 
				// The scaled value is cast to int, so a density of 2.0 gives 20 px dots
				// and 10 px gaps.
				LinearLayout.LayoutParams layoutParams = 
						new LinearLayout.LayoutParams(size, size);
				// Only dots after the first get a left margin, so gaps sit between dots and never
				// before the row.
				if (i > 0) {
					// Set a default margin between dots
					int margin = (int)(DeviceUtils.getScreenDensity(getActivity())
							* DEFAULT_MARGIN_DP);
					layoutParams.setMargins(margin, 0, 0, 0);
				}
				dot.setLayoutParams(layoutParams);
				// The first dot always starts selected. The page change listener repaints the dots
				// afterwards.
				dot.setBackgroundResource(
						(i == 0
							? DrawableRes.indicatorDotSelected
							: DrawableRes.indicatorDotUnselected));
				// Add the dot to the indicator container
				indicatorContainer.addView(dot);
				indicatorDots.add(dot);
			}
			// More height with dots beneath
			height = DEFAULT_HEIGHT_TWO_DOTS;
		}
		// Scales the pager to the appropriate height
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				height);
		pagerContainer.setLayoutParams(
				layoutParams);
			
		// Pager creation and initialization
		pagerAdapter = new 
				AlbumPagerAdapter(
						this, 
						getChildFragmentManager());
        
		pager.setAdapter(
				pagerAdapter);
        
        // Page change listener
		pager.setOnPageChangeListener(
				new AlbumPageChangeListener(
						this));
		// Jump to the initial position
		pager.setCurrentItem(
				initialPosition);
		
		return view;
	}

    @Override
	public void onDestroyView() {
		// The loop below casts every element to Content, so albumContents must be non-null and
		// hold only Content.
		super.onDestroyView();
		// Removing album content from cache
		for(Content albumContent : (ArrayList<Content>) albumContents) {
			Log.i("Remove album content from cache",
					"Remove album content from cache");
			// The cache key is the external URL plus the 450x450 size parameters. They are
			// appended with '&', so the URL is expected to carry a query string already.
			String url = 
					albumContent.getExternalUrl().concat("&w=450&h=450");
			// Only type 1 gets the extra suffix. Every other type uses the plain picture key.
			if (albumContent.getType().intValue() == 1) {
				// Videos are cached under their picture url
				url = url.concat("&f=jpg&masterVideo=True");
			}
			ImageCache.getInstance(getActivity());
			ImageCache.removeFromCache(url);
		}
	}
}
