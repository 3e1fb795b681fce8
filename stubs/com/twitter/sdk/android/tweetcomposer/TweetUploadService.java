/*
 * Stand-in for Twitter Kit 3.x (com.twitter.sdk.android), which is not served: only the members the
 * code calls. The tweet's upload is Twitter's (not here): its answer is the broadcast the kit's upload
 * service sends to the app, UPLOAD_SUCCESS or UPLOAD_FAILURE (TWEET_COMPOSE_CANCEL when the composer
 * is left), as a script's broadcast line sends it.
 */
package com.twitter.sdk.android.tweetcomposer;

/** The upload service's broadcasts, by their actions. */
public class TweetUploadService {
    public static final String UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";
    public static final String UPLOAD_FAILURE = "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE";
    public static final String TWEET_COMPOSE_CANCEL = "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL";
}
