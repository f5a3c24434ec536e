/*
 * Runs one search for the fragment's current page and reports the outcome to the fragment's
 * Handler through Message.arg1. The codes are 0 for an error text in obj, 1 for a first page, 3
 * for an appended page and 2 for an exception. LoadResultHandler turns these codes into UI calls.
 * A successful search copies the profiles into the static SearchResultFragment.newResults and
 * marks the last page when fewer than 20 came back.
 */
package com.m123.chat.android.library.fragment;

import android.os.Message;

import com.m123.chat.android.library.StringRes;

import java.util.ArrayList;

final class LoadDataTask implements Runnable {
    final SearchResultFragment fragment;
    /**
     * Selects code 3 (append) over code 1 (replace); it must not be null, or unboxing fails and
     * code 2 is sent.
     */
    private final Boolean loadMore;

    LoadDataTask(SearchResultFragment fragment, Boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public final void run() {
        try {
            // The page must be written into the criteria before searchUsers runs, because the
            // search reads it from there.
            this.fragment.manager.getSearchCriteria().setPage(this.fragment.pageNumber);
            // The device locale's three-letter country code is passed into the search.
            String iSO3Country = this.fragment.getResources().getConfiguration().locale.getISO3Country();
            String strErrorMsg = "";
            switch (this.fragment.manager.searchUsers(iSO3Country)) {
                case 0:
                    // Cleared on every run, so a search with no profiles leaves an empty list and
                    // not the previous page.
                    SearchResultFragment.newResults = new ArrayList();
                    if (this.fragment.manager.getSearchProfiles() != null && this.fragment.manager.getSearchProfiles().size() > 0) {
                        // ArrayList.clone gives a shallow copy, so later changes to the manager's
                        // list do not alter newResults.
                        SearchResultFragment.newResults = (ArrayList) this.fragment.manager.getSearchProfiles().clone();
                    }
                    // Fewer than a full page of 20 results
                    if (SearchResultFragment.newResults == null || SearchResultFragment.newResults.size() == 0 || SearchResultFragment.newResults.size() < 20) {
                        // With 20 profiles the page counts as full and more may follow; with 19 or
                        // fewer, this is the last page.
                        this.fragment.lastPageReached = true;
                        break;
                    }
                    break;
                case 1001:
                case 3001:
                    // After re-login strErrorMsg stays empty, so a load message (1 or 3) is still
                    // sent below.
                    this.fragment.manager.ensureLogin(this.fragment.getActivity(), this.fragment.imageLoader);
                    break;
                default:
                    // Any other result code becomes the localized search error and goes out as
                    // code 0.
                    strErrorMsg = this.fragment.getActivity().getResources().getString(StringRes.searchError);
                    break;
            }
            if (strErrorMsg.length() > 0) {
                Message successMsg = new Message();
                successMsg.arg1 = 0;
                successMsg.obj = strErrorMsg;
                this.fragment.getHandler().sendMessage(successMsg);
                return;
            }
            Message loadMsg = new Message();
            loadMsg.arg1 = this.loadMore.booleanValue() ? 3 : 1;
            this.fragment.getHandler().sendMessage(loadMsg);
        } catch (Exception e) {
            // Any failure, including a missing activity or handler, sends code 2 so the fragment
            // can stop its loading state.
            e.printStackTrace();
            Message errorMsg2 = new Message();
            errorMsg2.arg1 = 2;
            this.fragment.getHandler().sendMessage(errorMsg2);
        }
    }
}
