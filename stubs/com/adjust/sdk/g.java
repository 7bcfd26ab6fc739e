/* Stand-in for the Adjust ad attribution SDK: its configuration. */
package com.adjust.sdk;

import android.content.Context;

public class g {
    final Context context;
    final String appToken;
    final String environment;
    ad logLevel;
    long[] appSecret;
    boolean sendInBackground;

    public g(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void a(ad logLevel) {
        this.logLevel = logLevel;
    }

    public void a(long secretId, long info1, long info2, long info3, long info4) {
        appSecret = new long[]{secretId, info1, info2, info3, info4};
    }

    public void a(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }
}
