/*
 * Starts a search from the form. It hides the keyboard for both text inputs, stores the form's
 * criteria, and turns on the refresh state. It then replaces the form with a new
 * SearchResultFragment built from the same manager and rootFragment.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.AnimIds;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.helpers.KeyboardUtils;

final class SearchButtonListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchButtonListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KeyboardUtils.hideKeyboard(this.fragment.getActivity(), this.fragment.nicknameInput);
        KeyboardUtils.hideKeyboard(this.fragment.getActivity(), this.fragment.keywordInput);
        // The criteria are saved before the results fragment is built and shown.
        SearchFragment.saveSearchCriteria(this.fragment);
        this.fragment.manager.setRefreshing(true);
        SearchResultFragment searchFragment = SearchResultFragment.newInstance(this.fragment.manager, this.fragment.rootFragment);
        // Navigation is skipped when getActivity() or getActivity().getSupportFragmentManager() is null, yet the criteria and flag stay set.
        if (!(this.fragment.getActivity() == null || this.fragment.getActivity().getSupportFragmentManager() == null)) {
            // The results screen goes onto the back stack. BackKeyListener checks that stack, and
            // BackToSearchListener empties it to return to the form.
            this.fragment.getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimIds.enterAnim, AnimIds.exitAnim, AnimIds.popEnterAnim, AnimIds.popExitAnim).replace(ViewIds.fragmentContainer, searchFragment).addToBackStack(null).commit();
        }
    }
}
