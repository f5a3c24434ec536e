package com.m123.chat.android.library.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;

import java.util.ArrayList;

/**
 * Click listener to open the selected user in the chat dialog opner
 * for the list view of the search result.
 */
final class SearchResultItemClickListener
		implements AdapterView.OnItemClickListener {

	/** The parent result fragment. */
	final SearchResultFragment fragment;

	/**
	 * Constructor.
	 *
	 * @param fragment result fragment
	 */
	SearchResultItemClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {

		// Any exception from the lookup or the transaction is logged, and the click then does
		// nothing.
		try {
			// Clicks are ignored while loading, or when position lies beyond the current results.
			if ((this.fragment.loading == false)
				&& (SearchResultFragment.results != null
					&& (SearchResultFragment.results
							.size() > 0))
				&& (position < SearchResultFragment.results
						.size())) {

				SearchResultFragment.results.get(position);

				// look up dialogs first
				ArrayList dialogs = 
					new ArrayList();

				Dialog matchedDialog = null;

				// This builds one dialog per result user, in grid order. Users for which
				// getOrCreateDialog returns null are left out.
				for (User result : (ArrayList<User>) 
					SearchResultFragment.results) {

					matchedDialog =
							this.fragment.manager.getOrCreateDialog(result);

					if (matchedDialog != null) {
						dialogs.add(matchedDialog);
					}
				}

				final ChatPagerFragment newFragment = 
					ChatPagerFragment.newInstance(this.fragment.manager, 
							dialogs, position, this.fragment.rootFragment,
							null);

				if (this.fragment.getActivity() != null) {
					android.support.v4.app.FragmentManager fragmentManager =
							this.fragment.getActivity().getSupportFragmentManager();
					if (fragmentManager != null) {
						if (newFragment.isAdded() == false) {
							fragmentManager.beginTransaction()
							.setCustomAnimations(AnimRes.enter, 
									AnimRes.exit, 
									AnimRes.pop_enter,
									AnimRes.pop_exit)
									.add(ViewIds.fragment_container, newFragment).addToBackStack(null).commit();
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("SearchResultItemClickListener", "Could not open the selected result", e);
		}
	}
}
