/*
 * Returns from the search results to the search form when clicked. It empties the whole fragment
 * back stack, then swaps in a new SearchFragment built from the same manager and rootFragment.
 */
package com.m123.chat.android.library.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.m123.chat.android.library.AnimIds;
import com.m123.chat.android.library.ViewIds;

final class BackToSearchListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    BackToSearchListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while a page of results is still loading.
        if (!this.fragment.loading) {
            this.fragment.manager.setRefreshing(false);
            if (this.fragment.getActivity() != null) {
                FragmentManager manager = this.fragment.getActivity().getSupportFragmentManager();
                if (manager != null) {
                    // Clear the back stack before going back to the search form
                    while (manager.getBackStackEntryCount() > 0) {
                        // The immediate pop runs synchronously, so the count drops each pass; an
                        // asynchronous pop would leave the count unchanged and the loop would
                        // never end.
                        manager.popBackStackImmediate();
                    }
                    SearchFragment searchFragment = SearchFragment.newInstance(this.fragment.manager, this.fragment.rootFragment);
                    // No addToBackStack here, so the search form is left as the only screen, with
                    // an empty back stack.
                    manager.beginTransaction().setCustomAnimations(AnimIds.enterAnim, AnimIds.exitAnim, AnimIds.popEnterAnim, AnimIds.popExitAnim).replace(ViewIds.fragmentContainer, searchFragment).commit();
                }
            }
        }
    }
}
