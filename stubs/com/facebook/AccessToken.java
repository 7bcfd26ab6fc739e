/* Stand-in for Facebook's access token: nobody signs in here, so there is no current one. */
package com.facebook;

public class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public boolean isExpired() {
        return true;
    }
}
