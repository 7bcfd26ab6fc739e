/*
 * Stand-in for Twitter's auth client (a sign-in service not rebuilt here): it starts the
 * sign-in screen for request code 140; an OK result becomes the active session.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.c_2;
import com.twitter.sdk.android.core.k;
import com.twitter.sdk.android.core.v;
import com.twitter.sdk.android.core.w;
import com.twitter.sdk.android.core.y;

public class h {
    public static final int REQUEST_CODE = 140;
    public static final String ACTION_SIGN_IN = "com.twitter.sdk.android.core.identity.SIGN_IN";
    private c_2<y> callback;

    public void a(Activity activity, c_2<y> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent(ACTION_SIGN_IN), REQUEST_CODE);
    }

    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            y session = new y(data.getStringExtra("screen_name"), data.getStringExtra("tk"));
            v.a().f().a(session);
            callback.a(new k<>(session));
        } else {
            callback.a(new w("sign-in failed: " + resultCode));
        }
    }
}
