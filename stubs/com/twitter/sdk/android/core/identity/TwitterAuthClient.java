/*
 * Stand-in for Twitter Kit 3.x (com.twitter.sdk.android), which is not served: only the members the
 * code calls. Sign-in is the activity result (request code 140) that the Twitter app gives, with
 * extras tk, ts, screen_name and user_id; there is no Twitter server behind it.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/** Sign-in through the Twitter app: an activity for result 140 whose answer holds the token. */
public class TwitterAuthClient {
    private Callback<TwitterSession> pending;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        pending = callback;
        // Only the Twitter app is asked, and ActivityNotFoundException escapes when it is missing,
        // where Twitter Kit falls back to web sign-in.
        Intent intent = new Intent("com.twitter.android.action.SINGLE_SIGN_ON");
        intent.setPackage("com.twitter.android");
        activity.startActivityForResult(intent, TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE || pending == null) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("tk") == null) {
            callback.failure(new TwitterException("Authorize failed."));
            return;
        }
        Object id = data.getExtras().get("user_id");
        long userId = Long.parseLong(id == null ? "0" : String.valueOf(id));
        TwitterSession session = new TwitterSession(new TwitterAuthToken(data.getStringExtra("tk"), data.getStringExtra("ts")),
                userId, data.getStringExtra("screen_name"));
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        callback.success(new Result<>(session, null));
    }
}
