/*
 * Submit handler for the activation code field: with a non-blank code and canSubmit() true, it
 * hides the soft keyboard and passes the trimmed code to submitInBackground; otherwise it shows a
 * toast giving the reason for refusal.
 */
package com.m123.chat.android.library.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.m123.chat.android.library.StringRes;

final class VipEntranceSubmitListener implements View.OnClickListener {
    final VipEntranceActivity activity;
    private final EditText editText;

    VipEntranceSubmitListener(VipEntranceActivity activity, EditText text) {
        this.activity = activity;
        this.editText = text;
    }

    @Override
    public final void onClick(View view) {
        // canSubmit() takes no argument, so it does not inspect this field's text.
        if ((!TextUtils.isEmpty(editText.getText().toString().trim())) && (VipEntranceActivity.canSubmit())) {
            // The keyboard is hidden with this field's window token before the trimmed text is
            // handed on.
            VipEntranceActivity vipEntranceActivity = this.activity;
            ((InputMethodManager) vipEntranceActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // Input of only spaces is rejected by the check above, so the text arrives here
            // non-empty after trim.
            VipEntranceActivity.submitInBackground(this.activity, this.editText.getText().toString().trim());
        } else {
            Toast toast;
            // For example, "   " trims to empty and gets the empty-code message, while "AB12" with
            // canSubmit() false gets the invalid-code message.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                toast = Toast.makeText(this.activity, this.activity.getResources().getString(StringRes.activationCodeEmpty), Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(this.activity, this.activity.getResources().getString(StringRes.activationCodeInvalid), Toast.LENGTH_LONG);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
