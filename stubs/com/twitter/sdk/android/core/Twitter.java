/* Stand-in for Twitter's entry point: initialising keeps the config on the core. */
package com.twitter.sdk.android.core;

public class Twitter {
    public static void initialize(TwitterConfig config) {
        TwitterCore.getInstance().config = config;
    }
}
