package com.m123.chat.android.library.fragment;

/**
 * Listener for refresh.
 */
final class SearchResultRefreshListener
	implements 
	com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<android.widget.GridView> {

	/** Parent fragment. */
	final SearchResultFragment fragment;
	

	/**
	 * Constructor.
	 * @param fragment parent search result fragment
	 */
	SearchResultRefreshListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.GridView> refreshView) {
		// This is ignored while a load runs. Otherwise paging restarts at page 0 and the shared
		// results are dropped before fetching.
		if (this.fragment.loading == false) {

			// Reset pagination.
			this.fragment.pageNumber = 0;
			this.fragment.lastPageReached = false;

			// Reset results.
			SearchResultFragment.results = null;

			// Refresh data.
			this.fragment.fetchResults(false);
		}
	}
	}
