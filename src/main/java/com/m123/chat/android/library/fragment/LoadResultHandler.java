/*
 * Runs on the thread of its Looper and turns the arg1 codes sent by LoadDataTask into calls on the
 * fragment. Code 0 shows a centered toast and ends loading, 1 displays results, 2 only ends
 * loading, and 3 appends results.
 */
package com.m123.chat.android.library.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

final class LoadResultHandler extends Handler {
    final SearchResultFragment fragment;

    LoadResultHandler(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 0:
                String errorMsg = (String) msg.obj;
                // obj is assumed to be the error String that LoadDataTask puts there; any other
                // type throws here.
                Toast toast = Toast.makeText(this.fragment.getActivity(), errorMsg, msg.arg2);
                // arg2 is the duration, and LoadDataTask leaves it at 0 (short).
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // The loading state is closed after the toast, so the list is not left refreshing.
                this.fragment.finishLoading();
                return;
            case 1:
                this.fragment.displayResults();
                return;
            case 2:
                // Code 2 follows an exception and shows no message.
                this.fragment.finishLoading();
                return;
            case 3:
                this.fragment.appendResults();
                return;
            default:
                // Any other code is ignored.
                return;
        }
    }
}
