/*
 * Holds a single instance, created lazily under a class lock. sendTextHandler first checks that
 * the package is installed, then starts an ACTION_SEND text intent aimed at that package.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;
import android.content.Intent;

import com.jalvivel.foundation.utils.ToastUtil;

/**
 * Sends a text to the LINE app (jp.naver.line.android) with a plain share intent; without the app
 * installed it says so (bjmgf_sdk_invite_need_line).
 */
public class LineShareUtil {

    /**
     * The same package name is used for the install check and as the intent's target.
     */
    private static final String LINE_PACKAGE = "jp.naver.line.android";
    private static LineShareUtil instance;

    public static LineShareUtil getInstance() {
        if (instance == null) {
            synchronized (LineShareUtil.class) {
                if (instance == null) {
                    instance = new LineShareUtil();
                }
            }
        }
        return instance;
    }

    private LineShareUtil() {
    }

    public void sendTextHandler(Context context, String text) {
        // Checking first avoids starting an intent whose target package is absent; the user gets a
        // toast instead.
        if (!DeviceUtil.isAppInstall(context, LINE_PACKAGE)) {
            ToastUtil.showMessage(context, context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_invite_need_line")));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(LINE_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // NEW_TASK lets the intent start from a context that is not an Activity, which Android
        // requires in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
