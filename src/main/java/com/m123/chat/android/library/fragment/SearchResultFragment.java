package com.m123.chat.android.library.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.adapter.UserAdapter;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.TypefaceApplier;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.ArrayList;

/**
 * UI fragment for the result search result dialog.
 */
public final class SearchResultFragment extends Fragment implements
		AbsListView.OnScrollListener {
	
	/** Search manager instance. */
	Manager manager;

	/** Message for empty result set. */
	TextView emptyView;

	/** Button for empty result set. */
	Button emptyButton;

	/** Grid with search results. */
	PullToRefreshGridView gridView;

	/** Search results. */
	static ArrayList results;

	/** Adapter for search results. */
	UserAdapter adapter;

	/** Root fragment ID. */
	int rootFragment;

	/** Busy indicator. */
	ProgressBar progressBar;

	/** Image loader. */
	ImageCache imageLoader;

	/** Current zero based page number. */
	int pageNumber = 0;

	/** Flag to indicate whether there is a background load ongoing. */
	Boolean loading = false;

	/** Last visible index on the screen. */
	private int lastFirstVisible = 0;

	/** Last shown position on the screen. */
	private int lastShownPosition = 0;

	/** Flag to indicate if the current items are capped. */
	Boolean lastPageReached = false;

	/** Flag to indicate whether the toast "max items" has been shown. */
	private Boolean toastShown = false;

	/** Handler for refresh signal. */
	private Handler handler;

	/** Button to scroll to the top to the search result grid. */
	private Button scrollTopButton;

	/** Newly fetched results. */
	static ArrayList newResults;

	int pendingIndex = 0;


	/**
	 * Finish the loading callback. Mark the busy indicator passive.
	 */
	final void finishLoading() {
		// Clearing loading re-enables paging in onScroll, pull-to-refresh, item clicks and
		// scroll-to-top.
		this.loading = false;
		this.progressBar.setVisibility(ProgressBar.INVISIBLE);
	}

	/**
	 * Start the background task in a new thread.
	 */
	final void startBackgroundLoad() {
		// Each call starts a separate thread for the thumbnail task.
		Thread t = new Thread(new LoadThumbnailsTask(this));
		t.start();
	}

	/**
	 * Creation method of the dialog.
	 *
	 * @param manager instance of the user manager
	 * @param rootFragment caller
	 *
	 * @return result search dialog instance
	 */
	public static SearchResultFragment newInstance(
			Manager manager, int rootFragment) {
		SearchResultFragment sr = new SearchResultFragment();
		Bundle args = new Bundle();
		// The manager travels as a Parcelable argument. onCreate(Bundle) reads it back under the same
		// keys.
		args.putParcelable("MANAGER", manager);
		args.putInt("ROOT_FRAGMENT", rootFragment);
		sr.setArguments(args);
		return sr;
	}

	/**
	 * Prefetch the next page.
	 *
	 * @param firstVisibleItem first visible item
	 * @param direction scroll direction
	 */
	private void prefetchPage(int firstVisibleItem, String direction) {

		// A new thread is started for every scroll callback that passes the direction checks in
		// onScroll.
		Thread t = new Thread(new PreloadThumbnailsTask(this, direction, firstVisibleItem));
		t.start();
	}

	/**
	 * Fetch the data for search results.
	 * 
	 * @param available true when a further page is requested
	 */
	void fetchResults(Boolean available) {

		// This is set before the thread starts, so onScroll cannot request the same page again
		// meanwhile.
		this.loading = true;

		this.progressBar.setVisibility(ProgressBar.VISIBLE);
		// Load the latest search criteria.

		this.manager.loadSearchCriteria(this.getActivity());

		// available is false for the first page and for refresh, and true when onScroll asks for
		// the next page.
		Thread t = new Thread(new LoadDataTask(this, available));
		t.start();

	}

	/**
	 * Show the first page of fetched results, or the empty view if there are none.
	 */
	void displayResults() {
		// results is static and shared by all instances. It is replaced here by a shallow copy, so
		// later changes to the newResults list do not reach it.
		results = new ArrayList();
		if ((newResults != null) && (newResults.size() > 0)) {
			results = (ArrayList) newResults.clone();
		}

		if ((results != null) && (results.size() > 0)) {
			this.startBackgroundLoad();
			// The adapter is only rebuilt while getActivity() is non-null and isAdded() holds. Otherwise the
			// previous adapter is set on the grid.
			if ((this.getActivity() != null) && this.isAdded()) {
				this.adapter = new UserAdapter(results, this.getActivity(),
						this.manager, this.imageLoader);
			}
			this.gridView.setAdapter(this.adapter);
			this.progressBar.setVisibility(ProgressBar.INVISIBLE);
			this.loading = false;
			this.gridView.onRefreshComplete();
		} else {
			// A missing or empty page hides the grid and shows the empty text and the button back
			// to search.
			this.finishLoading();
			this.gridView.setVisibility(View.INVISIBLE);
			this.emptyView.setVisibility(View.VISIBLE);
			this.emptyButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Append the fetched page to the shown results.
	 */
	void appendResults() {
		this.startBackgroundLoad();
		if (results == null) {
			results = new ArrayList();
		}
		// The new page goes after the current last item, so page order is kept. ArrayList.addAll
		// throws if newResults is null.
		results.addAll(results.size(), newResults);
		this.adapter.notifyDataSetChanged();
		this.finishLoading();
	}

	/**
	 * Provide access to the handler.
	 * @return handler
	 */
	public final Handler getHandler() {
		return this.handler;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup res = (ViewGroup) inflater.inflate(LayoutRes.fragment_search_result, 
				container, false);

		if (getActivity() != null) {
			getActivity().setTitle(Html.fromHtml(getActivity().getResources().getString(StringRes.search_result_title)));
		}

		this.setHasOptionsMenu(true);

		this.emptyView = (TextView) res.findViewById(ViewIds.search_result_empty_text);
		this.emptyButton = (Button) res.findViewById(ViewIds.search_result_empty_button);

		this.emptyButton.setText(Html.fromHtml(this.getResources().getString(StringRes.search_result_empty_button)));

		ArrayList origins = new ArrayList(); 
		origins.add(this.emptyView);
		origins.add(this.emptyButton);

		if (getActivity() != null) {
			TypefaceApplier.applyTypeface(getActivity(), origins);
		}

		// The list is only needed for the typeface call.
		origins.clear();

		this.gridView = (PullToRefreshGridView) 
				res.findViewById(ViewIds.search_result_grid);

		// Scroll and pull-to-refresh listeners.
		this.gridView.setOnScrollListener(this);

		this.gridView.setOnRefreshListener(new
				SearchResultRefreshListener(this));

		((GridView) this.gridView.getRefreshableView())
		.setOnItemClickListener(new SearchResultItemClickListener(this));

		this.scrollTopButton = (Button) res.findViewById(ViewIds.search_result_scroll_top);
		this.scrollTopButton.setVisibility(View.INVISIBLE);

		this.scrollTopButton.setOnClickListener(new ScrollToTopClickListener(
				this));

		this.emptyButton.setOnClickListener(new BackToSearchListener(this));

		// Get a reference to the progress indicator.
		this.progressBar = (ProgressBar) res.findViewById(ViewIds.search_result_progress);

		// Set the image loader instance.
		if (this.getActivity() != null) {
			this.imageLoader = ImageCache.getInstance(getActivity());
		}

		this.handler = new
				LoadResultHandler(this);

		// With lastPageReached false, reaching the end of the grid requests the next page.
		this.lastPageReached = false;

		// Start a search in the background.
		this.fetchResults(false);

		return res;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the manager from the arguments of the fragment.
		if (this.getArguments() != null) {
			this.manager = this.getArguments().getParcelable("MANAGER");
			this.rootFragment = this.getArguments().getInt("ROOT_FRAGMENT");
		}
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		// Update button in action bar.
		if (this.getActivity() != null) {
			if ((MenuActivity) this.getActivity() != null) {
				((MenuActivity) getActivity()).updateMenuItem(ViewIds.menu_search_result, true);

				// Show the search button.
				ArrayList searchButtons = new 
						ArrayList();
				searchButtons.add(ViewIds.menu_search);

				// Hide the other buttons.

				ArrayList toBeHidden = new 
						ArrayList();
				toBeHidden.add(ViewIds.menu_action_4);
				toBeHidden.add(ViewIds.menu_action_10);
				toBeHidden.add(ViewIds.menu_action_3);
				toBeHidden.add(ViewIds.menu_action_6);
				toBeHidden.add(ViewIds.menu_action_1);
				toBeHidden.add(ViewIds.menu_action_2);
				toBeHidden.add(ViewIds.menu_action_7);
				toBeHidden.add(ViewIds.menu_action_8);
				toBeHidden.add(ViewIds.menu_action_5);
				toBeHidden.add(ViewIds.menu_action_9);

				// Show only the dedicated search buttons in the action bar.
				((MenuActivity) this.getActivity())
				.setMenuItemsVisible(searchButtons, true);

				// Hide the rest of the menu buttons in the action bar.
				((MenuActivity) this.getActivity())
				.setMenuItemsVisible(toBeHidden, false);
			}
		}

		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == ViewIds.menu_search) {

			this.manager.setRefreshing(false);

			if (getActivity() != null) {
				android.support.v4.app.FragmentManager fragmentManager =
						getActivity().getSupportFragmentManager();
				if (fragmentManager != null) {

					// Remove all stacked fragments first.
					while (fragmentManager.getBackStackEntryCount() > 0) {
						fragmentManager.popBackStackImmediate();
					}
					
					// Provide a new instance of the fragment.
					 SearchFragment newFragment = SearchFragment.newInstance(this.manager, 
							this.rootFragment);

					fragmentManager.beginTransaction().setCustomAnimations(AnimRes.enter, 
							AnimRes.exit, 
							AnimRes.pop_enter, 
							AnimRes.pop_exit).
							replace(ViewIds.fragment_container, 
									newFragment).commit();
				}
			}
		}

		// This always returns false, also after handling the search item.
		return false;
	}

	@Override
	public final void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();

	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Toggle the goto up button based on position in the list.
		int currentFirstVisible = view.getFirstVisiblePosition();
		// A first position of 0 is treated like scrolling down, so the scroll-to-top button is
		// hidden at the top.
		if ((currentFirstVisible > this.lastFirstVisible)
			|| (currentFirstVisible == 0)) {
			this.scrollTopButton.setVisibility(View.INVISIBLE);

			// Pre-fetch a page on down scroll.
			this.prefetchPage(firstVisibleItem, "DOWN");
		}
		
		if ((currentFirstVisible < this.lastFirstVisible)
			&& (currentFirstVisible > 0)) {
			// Scrolling back above the spot where the end toast appeared lets it show again.
			if (this.lastShownPosition > view.getLastVisiblePosition()) {
				this.toastShown = false;
			}
			
			this.scrollTopButton.setVisibility(View.VISIBLE);

			// Pre-fetch a page on up scroll.
			this.prefetchPage(firstVisibleItem, "UP");
		} 

		this.lastFirstVisible = currentFirstVisible;

		int numItems = 0;
		if ((results != null) && (results.size() > 0)) {
			numItems = results.size();
		}

		// This fires when the last result is visible and no load runs. For example, 40 results
		// with 8 visible from 32 gives 32 + 8 == 40.
		if ((numItems > 0) 
			&& (firstVisibleItem + visibleItemCount == numItems) 
			&& (!this.loading)) {
			
			// While lastPageReached is false, the next page is fetched. Once it is true, only the end hint
			// can appear.
			if (this.lastPageReached == false) {
				this.pageNumber ++;

				this.fetchResults(true);
			} else {
				// Show a hint if end of list.
				if (((view.getLastVisiblePosition() + 1 
						== numItems) 
					|| (view.getLastVisiblePosition() 
						== totalItemCount))
					&& (toastShown == false)
					&& (numItems > 20)) {
					// The end toast shows at most once until the user scrolls back up, and only
					// for more than 20 results.
					this.toastShown = true;
					this.lastShownPosition = view.getLastVisiblePosition();
					Toast toast = Toast.makeText(this.getActivity(),
							this.getActivity().getResources().getString(StringRes.search_result_end), 
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}

	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (this.getActivity() != null) {
			if ((MenuActivity) this.getActivity() != null) {
				((MenuActivity) this.getActivity()).showAd
				("resultSearch");
				((MenuActivity) this.getActivity()).showInterstitialAdmob();
				((MenuActivity) this.getActivity()).trackScreen("ResultSearch", null);
			}
		}

		// Handle key events on the root view.
		this.getView().setFocusableInTouchMode(true);
		// The root view must hold focus for its key listener to receive the back key.
		this.getView().requestFocus();

		this.getView().setOnKeyListener(new
				BackKeyListener(this));

	}
}
