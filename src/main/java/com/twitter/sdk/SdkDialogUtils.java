/*
 * Keeps one process-wide progress dialog: showing dismisses and drops any earlier dialog, then
 * creates and shows a new transparent one for the given context, while dismissing closes the
 * current dialog if present.
 */
package com.twitter.sdk;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.twitter.sdk.utils.DialogUtil;

public class SdkDialogUtils {
    private static Dialog mProgressDialog;

    public static void showProgressDialog(Context mContext) {
        Log.i("DialogUtil", "showProgressDialog");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        mProgressDialog = DialogUtil.createTransparentProgressDialog(mContext,"");
        mProgressDialog.show();
    }
    /**
     * The field stays set after dismissing, so the next show dismisses that same dialog again
     * before replacing it.
     */
    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
