/*
 * Stand-in for Twitter Kit 3.x (com.twitter.sdk.android), which is not served: only the members the
 * code calls. Sign-in is the activity result (request code 140) that the Twitter app gives, with
 * extras tk, ts, screen_name and user_id; there is no Twitter server behind it.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.TwitterSession;

/** The tweet composer: only its Builder's intent (an intent to the Twitter app with the image). */
public class ComposerActivity {
    public static class Builder {
        private final Context context;
        private TwitterSession session;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            this.session = session;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        /**
         * The session goes unused here, while Twitter Kit requires one (IllegalStateException) and
         * opens its own composer.
         */
        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.twitter.android");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            return intent;
        }
    }
}
