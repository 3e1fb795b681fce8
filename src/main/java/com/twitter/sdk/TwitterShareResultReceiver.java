/*
 * Receives share-result broadcasts and forwards each to the listener that TwitterLoginUtil holds,
 * matching the action to success, failure or cancel. It keeps no state of its own, so it reads the
 * listener afresh on every broadcast and logs the action before checking it.
 */
package com.twitter.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

/**
 * Twitter Kit's share result (its upload service's broadcast, or the composer's cancel) to the
 * ShareCallBackListener that TwitterLoginUtil.share was given.
 */
public class TwitterShareResultReceiver extends BroadcastReceiver {
    private static final String TAG = TwitterShareResultReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        ShareCallBackListener listener = TwitterLoginUtil.getInstance().getShareCallBackListener();
        Log.d(TAG, "share result " + intent.getAction());
        // With no listener set, the broadcast is dropped after logging; actions other than the
        // three below are ignored as well.
        if (listener == null) {
            return;
        }
        if (TweetUploadService.UPLOAD_SUCCESS.equals(intent.getAction())) {
            listener.shareSuccess();
        } else if (TweetUploadService.UPLOAD_FAILURE.equals(intent.getAction())) {
            listener.shareError();
        } else if (TweetUploadService.TWEET_COMPOSE_CANCEL.equals(intent.getAction())) {
            listener.shareCancel();
        }
    }
}
