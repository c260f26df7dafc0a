/*
 * Keeps at most one loading dialog in a static field. Creating a dialog first closes the old one,
 * and closing dismisses it and drops the reference.
 */
package com.zallaro.teacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zallaro.teacher.R;

/**
 * The one loading dialog on screen: a new one replaces the one before.
 */
public final class LoaddingDialog {

    /**
     * Null when no loading dialog is held.
     */
    private static Dialog dialog;

    private LoaddingDialog() {
    }

    public static void createLoadingDialog(Context context, String message) {
        // Closing first keeps a single dialog on screen; without it, the old dialog would stay
        // shown with no reference left to dismiss it.
        closeDialog();
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.loading_text)).setText(message);
        // Back cannot dismiss it, so it stays until closeDialog runs.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so calling close again does nothing.
        dialog = null;
    }
}
