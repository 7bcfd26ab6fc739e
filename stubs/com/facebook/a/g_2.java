/* Stand-in for Facebook's app event logger (a service not rebuilt here): events go to the log. */
package com.facebook.a;

import android.content.Context;
import android.util.Log;

public class g_2 {
    public static final String TAG = "FacebookAppEvents";

    public static g_2 a(Context context) {
        return new g_2();
    }

    public void a(String eventName) {
        Log.i(TAG, "event " + eventName);
    }
}
