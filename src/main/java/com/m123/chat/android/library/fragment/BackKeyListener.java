/*
 * Handles the back key for a SearchResultFragment: on the key's release, if the host activity
 * still has fragments on its back stack, it resets the activity title and the search menu item
 * from status code 5 of the fragment's rootFragment. It never consumes the event.
 */
package com.m123.chat.android.library.fragment;

import android.text.Html;
import android.view.KeyEvent;
import android.view.View;

import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.helpers.StatusMessages;

final class BackKeyListener implements View.OnKeyListener {
    final SearchResultFragment fragment;

    BackKeyListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key is handled.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The activity, its fragment manager and a non-empty back stack are all
                    // required; with an empty stack nothing changes. The host activity must be a
                    // MenuActivity, or the cast below throws.
                    if (this.fragment.getActivity() != null && this.fragment.getActivity().getSupportFragmentManager() != null && this.fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        this.fragment.getActivity().setTitle(Html.fromHtml(StatusMessages.getStatusText(5, this.fragment.rootFragment, this.fragment.getActivity())));
                        ((MenuActivity) this.fragment.getActivity()).updateMenuItem(ViewIds.searchItem, StatusMessages.isStatusVisible(5, this.fragment.rootFragment));
                        break;
                    }
            }
        }
        // Returning false even after handling lets the default back navigation still run.
        return false;
    }
}
