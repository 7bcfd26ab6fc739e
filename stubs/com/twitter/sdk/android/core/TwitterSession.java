/* Stand-in for Twitter's session: the signed-in user's name and token. */
package com.twitter.sdk.android.core;

public class TwitterSession {
    public final String userName;
    public final String authToken;

    public TwitterSession(String userName, String authToken) {
        this.userName = userName;
        this.authToken = authToken;
    }
}
