/* Stand-in for Twitter's auth config: the consumer key and secret. */
package com.twitter.sdk.android.core;

public class q {
    final String consumerKey;
    final String consumerSecret;

    public q(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
