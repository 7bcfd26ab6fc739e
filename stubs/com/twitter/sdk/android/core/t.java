/* Stand-in for Twitter's config, with its builder. */
package com.twitter.sdk.android.core;

import android.content.Context;

public class t {
    final Context context;
    final q authConfig;

    t(Context context, q authConfig) {
        this.context = context;
        this.authConfig = authConfig;
    }

    public static class a_2 {
        private final Context context;
        private q authConfig;

        public a_2(Context context) {
            this.context = context.getApplicationContext();
        }

        public a_2 a(q authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public t a() {
            return new t(context, authConfig);
        }
    }
}
