/*
 * Shows and hides one non-cancellable spinner dialog, kept in a static field. hideLoading
 * dismisses it and clears the field, so a later hideLoading does nothing.
 */
package com.pridalia.photoeditor.photomontage.freeapps.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a crop or a save runs.
 */
public class CDialog {
    private static Dialog dialog;

    public static void showLoading(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
