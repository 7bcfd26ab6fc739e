/* Stand-in for Facebook's access token: nobody signs in here, so there is no current one. */
package com.facebook;

public class a_2 {
    public static a_2 a() {
        return null;
    }

    /** Whether the token has expired. */
    public boolean o() {
        return true;
    }
}
