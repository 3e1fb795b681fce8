/*
 * Shows a short toast with the given text, centred when center is true; a null context or empty
 * text shows nothing.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The SDK's toasts; center puts it in the middle of the screen.
 */
public class ToastUtil {

    public static void showMessage(Context context, String msg) {
        showMessage(context, msg, false);
    }

    public static void showMessage(Context context, String msg, boolean center) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used, so the toast does not depend on the passed context
        // object.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
