package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The Twitter composer's UPLOAD_SUCCESS broadcast: a tweet was posted. */
public class TwitterUploadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast can arrive when no activity is alive. It is then dropped.
        if (AppActivity.mActivity != null) {
            AppActivity.mActivity.onSuccessShareToTwitter();
        }
    }
}
