/* Stand-in for Twitter's entry point: initialising keeps the config on the core. */
package com.twitter.sdk.android.core;

public class n {
    public static void a(t config) {
        v.a().config = config;
    }
}
