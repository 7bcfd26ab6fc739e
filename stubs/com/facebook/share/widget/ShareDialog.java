/*
 * Stand-in for Facebook's share dialog (a service not rebuilt here): it starts the share
 * screen for request code 64207 with the photos, and its result reaches the registered callback.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

public class ShareDialog {
    public static final int REQUEST_CODE = 64207;
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, Sharer.Result::new);
    }

    public static void show(Activity activity, SharePhotoContent content) {
        ArrayList<android.graphics.Bitmap> photos = new ArrayList<>();
        for (SharePhoto photo : content.photos) {
            photos.add(photo.bitmap);
        }
        activity.startActivityForResult(new Intent(ACTION_SHARE).putParcelableArrayListExtra("photos", photos), REQUEST_CODE);
    }
}
