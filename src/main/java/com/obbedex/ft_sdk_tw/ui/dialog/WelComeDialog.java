/*
 * Builds a title-less dialog that greets the current passport by name. It then schedules a single
 * main-thread task that closes the dialog and posts an SDK event. The task runs even if the dialog
 * was already closed, so the follow-up event is never skipped.
 */
package com.obbedex.ft_sdk_tw.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

import de.greenrobot.event.EventBus;

/**
 * The welcome shown after a login (event 44): the account's name for two seconds, then event 14
 * (the dock opens).
 */
public class WelComeDialog extends Dialog {

    private static final long SHOW_TIME = 2000;
    /**
     * Kept so that ReflectResourceId can resolve layout, view and string ids against the game's
     * resources.
     */
    private final Activity activity;

    public WelComeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so this comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ReflectResourceId.getLayoutId(activity, "bjmgf_sdk_welcome_dialog"));
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        // When there is no passport the name is "", and the greeting is still formatted with an
        // empty name.
        String name = passPort == null ? "" : passPort.getPp();
        TextView text = (TextView) findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_welcome_text"));
        // The welcome string is a format with one placeholder, which is filled with the account
        // name.
        text.setText(activity.getString(ReflectResourceId.getStringId(activity, "bjmgf_sdk_welcome_str"), name));
        // The handler is bound to the main looper, so dismiss and the event post run on the UI
        // thread. The timer starts from onCreate, not from show().
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the user closed the dialog before the delay ran out, dismiss is skipped, but
                // event 14 is still posted.
                if (isShowing()) {
                    dismiss();
                }
                EventBus.getDefault().post(new BJMGFSdkEvent(14));
            }
        }, SHOW_TIME);
    }
}
