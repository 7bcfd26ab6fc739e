/*
 * Stand-in for Twitter's auth client (a sign-in service not rebuilt here): it starts the
 * sign-in screen for request code 140; an OK result becomes the active session.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final int REQUEST_CODE = 140;
    public static final String ACTION_SIGN_IN = "com.twitter.sdk.android.core.identity.SIGN_IN";
    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent(ACTION_SIGN_IN), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Reads only screen_name and tk; Twitter's client also takes the ts secret and the
            // user_id extras.
            TwitterSession session = new TwitterSession(data.getStringExtra("screen_name"), data.getStringExtra("tk"));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("sign-in failed: " + resultCode));
        }
    }
}
