/*
 * Stand-in for Facebook's share dialog (a service not rebuilt here): it starts the share
 * screen for request code 64207 with the photos, and its result reaches the registered callback.
 */
package com.facebook.share.c;

import android.app.Activity;
import android.content.Intent;

import com.facebook.e;
import com.facebook.g;
import com.facebook.share.b.t;
import com.facebook.share.b.u;

import java.util.ArrayList;

public class a_2 {
    public static final int REQUEST_CODE = 64207;
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";

    public a_2(Activity activity) {
    }

    public void a(e callbackManager, g<com.facebook.share.a_2.a_3> callback) {
        callbackManager.register(REQUEST_CODE, callback, com.facebook.share.a_2.a_3::new);
    }

    public static void a(Activity activity, u content) {
        ArrayList<android.graphics.Bitmap> photos = new ArrayList<>();
        for (t photo : content.photos) {
            photos.add(photo.bitmap);
        }
        activity.startActivityForResult(new Intent(ACTION_SHARE).putParcelableArrayListExtra("photos", photos), REQUEST_CODE);
    }
}
