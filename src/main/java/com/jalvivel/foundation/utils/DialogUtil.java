/*
 * Builds and tracks a spinner dialog that the user cannot cancel. showProgressDialog first closes
 * any earlier spinner, then builds a new one with no text through createTransparentProgressDialog
 * and keeps it in a static field. dismissProgressDialog closes that dialog and clears the field.
 */
package com.jalvivel.foundation.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The SDK's waiting dialog: a spinner with an optional text, one at a time.
 */
public class DialogUtil {
    /**
     * The dialog opened by showProgressDialog, or null when none is open; at most one is kept at a
     * time.
     */
    private static Dialog sProgressDialog;

    public static Dialog createTransparentProgressDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        // Back and outside touches do not close it, so the caller must close it
        // (dismissProgressDialog does this for the shared one).
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the spinner and its white text visible
            // over the screen below.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public static void showProgressDialog(Context context) {
        // Closing the old dialog first matters: overwriting the field would otherwise leave it on
        // screen with nothing left to dismiss it.
        dismissProgressDialog();
        try {
            // Passing "" makes TextUtils.isEmpty skip the text view, so only the spinner shows.
            sProgressDialog = createTransparentProgressDialog(context, "");
            sProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgressDialog() {
        if (sProgressDialog != null) {
            try {
                sProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field is cleared even when dismiss threw, so a broken dialog is not dismissed
            // again.
            sProgressDialog = null;
        }
    }
}
