package com.m123.chat.android.library.fragment;

import android.support.v4.app.x;
import android.view.View;

import com.m123.chat.android.library.AnimIds;
import com.m123.chat.android.library.ViewIds;

/**
 * Returns from the results list to a new search form built on the same manager and rootFragment.
 */
final class BackToSearchListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    BackToSearchListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while a load is running.
        if (!this.fragment.loading) {
            this.fragment.manager.setShowingResults(false);
            if (this.fragment.j() != null) {
                x manager = this.fragment.j().e();
                if (manager != null) {
                    // Clear the back stack before going back to the search form
                    while (manager.d() > 0) {
                        manager.c();
                    }
                    SearchFragment searchFragment = SearchFragment.newInstance(this.fragment.manager, this.fragment.rootFragment);
                    // Uses the same four animations as the forward transition from the search
                    // form.
                    manager.a().a(AnimIds.enterAnim, AnimIds.exitAnim, AnimIds.popEnterAnim, AnimIds.popExitAnim).b(ViewIds.fragmentContainer, searchFragment).b();
                }
            }
        }
    }
}
