package com.m123.chat.android.library.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.ViewIds;

import java.util.ArrayList;

/**
 * Factory responsible for building dialogs.
 */
public final class DialogFactory {

    /**
     * Generates a modal dialog that display a custom view.
     * 
     * @param activity
     *            The activity from which this dialog box is created.
     * @param inflater
     *            The layout inflater used to create custommized layouts.
     * @param title
     *            The title of this modal dialog.
     * @param view
     *            The view that should be displayed inside this dialog box.
     * @param positiveBtnLabel
     *            The label of the positive button.
     * @param btnClickListener
     *            The click listener associated with the positive button.
     * 
     * @return The dialog box that can be display. This dialog is already created.
     */
    public static AlertDialog createDialogWithView(final Activity activity, final LayoutInflater inflater, final String title, final View view,
            final String positiveBtnLabel, final DialogInterface.OnClickListener btnClickListener) {

        // activity is required: it is used to find dialog_root and to build the dialog before the
        // null test further down.
        final View fl = inflater.inflate(LayoutRes.dialog_with_view, (ViewGroup)activity.findViewById(ViewIds.dialog_root));
        final AlertDialog.Builder ab = new AlertDialog.Builder(activity);
        ab.setView(fl);

        // The layout must provide dialog_title and dialog_content views.
        final TextView titre = (TextView)fl.findViewById(ViewIds.dialog_title);
        titre.setText(title);

        final ArrayList tvs = new ArrayList();
        tvs.add(titre);

        if (activity != null) {
            TypefaceApplier.applyTypeface(activity, tvs);
        }
        tvs.clear();

        final FrameLayout contenu = (FrameLayout)fl.findViewById(ViewIds.dialog_content);
        // The given view must not already have a parent, or addView throws.
        contenu.addView(view);

        // Not cancelable by touch. The key listener still lets back cancel it, and that does not
        // run the button listener.
        ab.setCancelable(false).setPositiveButton(positiveBtnLabel, btnClickListener).setOnKeyListener(new CancelOnBackKeyListenerC());

        final AlertDialog dialog = ab.create();

        // Button colours are set on show, since the buttons do not exist before then.
        dialog.setOnShowListener(new ShowTwoButtonsListenerC());
        return dialog;
    }

    /**
     * Generates a modal dialog that display a custom view.
     * 
     * @param activity
     *            The activity from which this dialog box is created.
     * @param inflater
     *            The layout inflater used to create custommized layouts.
     * @param title
     *            The title of this modal dialog.
     * @param view
     *            The view that should be displayed inside this dialog box.
     * @param negativeBtnLabel
     *            The label of the negative button.
     * @param negativeBtnClickListener
     *            The click listener associated with the negative button.
     * @param positiveBtnLabel
     *            The label of the positive button.
     * @param positiveBtnClickListener
     *            The click listener associated with the positive button.
     * 
     * @return The dialog box that can be display. This dialog is already created.
     */
    public static AlertDialog createDialogWithViewAndNegative(final Activity activity, final LayoutInflater inflater, final String title, final View view,
            final String negativeBtnLabel, final DialogInterface.OnClickListener negativeBtnClickListener,
            final String positiveBtnLabel, final DialogInterface.OnClickListener positiveBtnClickListener) {

        // Same as createDialogWithView with a negative button added; the same parent rule applies
        // to view.
        final View fl = inflater.inflate(LayoutRes.dialog_with_view, (ViewGroup)activity.findViewById(ViewIds.dialog_root));
        final AlertDialog.Builder ab = new AlertDialog.Builder(activity);
        ab.setView(fl);

        final TextView titre = (TextView)fl.findViewById(ViewIds.dialog_title);
        titre.setText(title);

        final ArrayList tvs = new ArrayList();
        tvs.add(titre);

        if (activity != null) {
            TypefaceApplier.applyTypeface(activity, tvs);
        }
        tvs.clear();

        final FrameLayout contenu = (FrameLayout)fl.findViewById(ViewIds.dialog_content);
        contenu.addView(view);

        // Back cancels without calling either button listener.
        ab.setCancelable(false).setPositiveButton(positiveBtnLabel, positiveBtnClickListener)
                .setNegativeButton(negativeBtnLabel, negativeBtnClickListener).setOnKeyListener(new CancelOnBackKeyListenerD());

        final AlertDialog dialog = ab.create();

        dialog.setOnShowListener(new ShowTwoButtonsListener());
        return dialog;
    }

    /**
     * Generates a modal dialog that display a text.
     * 
     * @param activity
     *            The activity from which this dialog box is created.
     * @param inflater
     *            The layout inflater used to create custommized layouts.
     * @param title
     *            The title of this modal dialog.
     * @param text
     *            The text that should be displayed inside this dialog box.
     * @param positiveBtnLabel
     *            The label of the positive button.
     * @param btnClickListener
     *            The click listener associated with the positive button.
     * 
     * @return The dialog box that can be display. This dialog is already created.
     */
    public static AlertDialog createTextDialog(final Activity activity, final LayoutInflater inflater, final String title, final String text,
            final String positiveBtnLabel, final DialogInterface.OnClickListener btnClickListener) {

        final View fl = inflater.inflate(LayoutRes.dialog_with_text, (ViewGroup)activity.findViewById(ViewIds.dialog_root));
        final AlertDialog.Builder ab = new AlertDialog.Builder(activity);
        ab.setView(fl);

        final TextView titre = (TextView)fl.findViewById(ViewIds.dialog_title);
        titre.setText(title);

        final TextView descriptionDialog = (TextView)fl.findViewById(ViewIds.dialog_text);
        // The text is parsed as HTML here, unlike createTextDialogWithNegative, which shows it
        // literally.
        descriptionDialog.setText(Html.fromHtml(text));

        final ArrayList tvs = new ArrayList();
        tvs.add(titre);
        tvs.add(descriptionDialog);

        if (activity != null) {
            TypefaceApplier.applyTypeface(activity, tvs);
        }
        tvs.clear();

        // Not cancelable by touch; back still cancels it through the key listener.
        ab.setCancelable(false).setPositiveButton(positiveBtnLabel, btnClickListener).setOnKeyListener(new CancelOnBackKeyListener());

        final AlertDialog dialog = ab.create();

        // Only the positive button is styled, as it is the only one set.
        dialog.setOnShowListener(new ShowOneButtonListener());
        return dialog;
    }

    /**
     * Generates a modal dialog that display a text.
     * 
     * @param activity
     *            The activity from which this dialog box is created.
     * @param inflater
     *            The layout inflater used to create custommized layouts.
     * @param title
     *            The title of this modal dialog.
     * @param text
     *            The text that should be displayed inside this dialog box.
     * @param negativeBtnLabel
     *            The label of the negative button.
     * @param negativeBtnClickListener
     *            The click listener associated with the negative button.
     * @param positiveBtnLabel
     *            The label of the positive button.
     * @param positiveBtnClickListener
     *            The click listener associated with the positive button.
     * 
     * @return The dialog box that can be display. This dialog is already created.
     */
    public static AlertDialog createTextDialogWithNegative(final Activity activity, final LayoutInflater inflater, final String title, final String text,
            final String negativeBtnLabel, final DialogInterface.OnClickListener negativeBtnClickListener,
            final String positiveBtnLabel, final DialogInterface.OnClickListener positiveBtnClickListener) {

        final View fl = inflater.inflate(LayoutRes.dialog_with_text, (ViewGroup)activity.findViewById(ViewIds.dialog_root));
        final AlertDialog.Builder ab = new AlertDialog.Builder(activity);
        ab.setView(fl);

        final TextView titre = (TextView)fl.findViewById(ViewIds.dialog_title);
        titre.setText(title);

        final TextView descriptionDialog = (TextView)fl.findViewById(ViewIds.dialog_text);
        // Shown as plain text, so markup in text appears as written.
        descriptionDialog.setText(text);

        final ArrayList tvs = new ArrayList();
        tvs.add(titre);
        tvs.add(descriptionDialog);

        if (activity != null) {
            TypefaceApplier.applyTypeface(activity, tvs);
        }
        tvs.clear();

        ab.setCancelable(false).setPositiveButton(positiveBtnLabel, positiveBtnClickListener)
                .setNegativeButton(negativeBtnLabel, negativeBtnClickListener).setOnKeyListener(new CancelOnBackKeyListenerB());

        final AlertDialog dialog = ab.create();

        // Both buttons are whitened on show, once they exist.
        dialog.setOnShowListener(new ShowTwoButtonsListenerB());
        return dialog;
    }
}
