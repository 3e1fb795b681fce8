/*
 * Stand-in for Twitter Kit 3.x (com.twitter.sdk.android), which is not served: only the members the
 * code calls. Sign-in is the activity result (request code 140) that the Twitter app gives, with
 * extras tk, ts, screen_name and user_id; there is no Twitter server behind it.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {
    final Context context;
    final TwitterAuthConfig authConfig;
    final boolean debug;

    private TwitterConfig(Context context, TwitterAuthConfig authConfig, boolean debug) {
        this.context = context;
        this.authConfig = authConfig;
        this.debug = debug;
    }

    public static class Builder {
        private final Context context;
        private TwitterAuthConfig authConfig;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * This stub ignores the logger, which Twitter Kit's builder keeps.
         */
        public Builder logger(DefaultLogger logger) {
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(context, authConfig, debug);
        }
    }
}
