package com.m123.chat.android.library.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.m123.chat.android.library.ResourceHelper;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.bean.versionning.Versionning;
import com.m123.chat.android.library.bean.versionning.VersionningContent;
import com.m123.chat.android.library.business.Manager;

import java.util.Locale;

/**
 * This class check conditions identifying whether the application needs to be upgraded. If this application needs to be upgraded,
 * it prompt a dialog to the user and indicate it.
 */
public final class VersionChecker {

    /**
     * Shared with the dialog's button listener, which reads isOptionalUpdate from it. It is
     * assigned only when an English entry with both title and text exists; otherwise any earlier
     * value stays.
     */
    public static Versionning versionningToShow = null;
    /**
     * Assigned whenever an English entry is found, even an incomplete one.
     */
    public static VersionningContent englishContent = null;

    /**
     * Launch the next activity.
     * 
     * @param activity
     *            The activity that is being processed.
     * @param intent
     *            The{@link Intent} required to access the next activity.
     */
    public static void launchIntent(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(ResourceHelper.APPEAR_ANIMATION, ResourceHelper.DISAPPEAR_ANIMATION);
    }

    /**
     * Validate version of the application and launch a new activity.
     * 
     * @param activity
     *            The activity that is being processed.
     * @param manager
     *            The {@link Manager} that contains configuration's information.
     * @param intent
     *            The{@link Intent} required to access the next activity.
     * 
     */
    public static void checkVersionAndLaunch(final Activity activity, final Manager manager, final Intent intent) {

        // The dialog can appear only when a version name is set and the first English entry has
        // both title and text. In every other case the intent is launched at once.
        boolean versionValid = false;

        final Versionning versionning = manager.getConfiguration().getVersionning();

        // Without versionning, the normal process goes on
        if (versionning != null && versionning.getVersionName() != null && versionning.getVersionName().length() > 0
                && versionning.getVersionningContents() != null && versionning.getVersionningContents().size() > 0) {
            for (final VersionningContent versionningContent : versionning.getVersionningContents()) {
                // Save English for later
                if (versionningContent.getLanguage() != null && versionningContent.getLanguage().length() > 0
                        && versionningContent.getLanguage().equalsIgnoreCase("en")) {
                    if (versionningContent.getTitle() != null && versionningContent.getTitle().length() > 0
                            && versionningContent.getText() != null && versionningContent.getText().length() > 0) {
                        versionValid = true;
                    }
                    englishContent = versionningContent;
                    break;
                }
            }
            if (versionValid) {
                versionningToShow = versionning;
            }
        }

        if (versionValid) {
            if (isUpdateRequired(activity)) {
                String title, text, neutralBtnLabel, negativeBtnLabel;
                VersionningContent selectedVersionningContent = null;

                // Default content, English
                selectedVersionningContent = VersionChecker.englishContent;

                // Get locale on the phone
                final String currentLocaleISO = Locale.getDefault().getLanguage();
                // The device language is compared ignoring case. The first matching entry wins,
                // and English is the fallback.
                if (currentLocaleISO != null && currentLocaleISO.length() > 0) {
                    for (final VersionningContent versionningContent : versionningToShow.getVersionningContents()) {
                        if (currentLocaleISO.equalsIgnoreCase(versionningContent.getLanguage())) {
                            selectedVersionningContent = versionningContent;
                            break;
                        }
                    }
                }

                title = selectedVersionningContent.getTitle();
                text = selectedVersionningContent.getText();

                // Despite the local names, the first label and listener fill the dialog's negative
                // button and the second pair its positive one, matching the resource names.
                neutralBtnLabel = activity.getResources().getString(StringRes.version_dialog_negative_button);
                negativeBtnLabel = activity.getResources().getString(StringRes.version_dialog_positive_button);

                final DialogInterface.OnClickListener neutralBtnClickListener = new VersionDialogClickListener(
                        activity, intent);

                final DialogInterface.OnClickListener negativeBtnClickListener = new VersionDialogPositiveClickListener(
                        activity);

                final AlertDialog alertDialog = DialogFactory.createTextDialogWithNegative(activity,
                        activity.getLayoutInflater(), title, text, neutralBtnLabel, neutralBtnClickListener,
                        negativeBtnLabel, negativeBtnClickListener);

                // Touch cannot dismiss the dialog, but back cancels it without running either
                // listener, so the intent is not launched in that case.
                alertDialog.show();
                // No update needed
            } else {
                launchIntent(activity, intent);
            }
        } else {
            launchIntent(activity, intent);
        }
    }

    /**
     * Checks if the installed version is older than the version to show.
     * 
     * @return <code>True(T)</code> if an update is required, otherwise <code>False(F)</code>.
     */
    private static boolean isUpdateRequired(final Activity activity) {
        // Versions are compared part by part as whole numbers, so "1.10" is above "1.9" and a
        // missing part counts as 0. A part that is not a number, like missing package info, means
        // no update.
        boolean updateRequired = false;

        PackageInfo currentVersionInfo = null;
        try {
            currentVersionInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            currentVersionInfo = null;
        }

        if (currentVersionInfo != null && currentVersionInfo != null && currentVersionInfo.versionName != null && currentVersionInfo.versionName.length() > 0) {
            try {
                final String[] installed = currentVersionInfo.versionName.split("\\.");
                final String[] shown = versionningToShow.getVersionName().split("\\.");
                for (int i = 0; i < Math.max(installed.length, shown.length); i++) {
                    final int installedPart = i < installed.length ? Integer.parseInt(installed[i]) : 0;
                    final int shownPart = i < shown.length ? Integer.parseInt(shown[i]) : 0;
                    if (installedPart != shownPart) {
                        updateRequired = installedPart < shownPart;
                        break;
                    }
                }
            } catch (Exception e) {
                // Nothing to do, there won't be any update
            }
        }

        return updateRequired;
    }

}
