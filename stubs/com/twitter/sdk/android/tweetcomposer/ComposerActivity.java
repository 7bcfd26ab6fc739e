/*
 * Stand-in for Twitter's tweet composer (a sharing service not rebuilt here): its builder makes
 * the composer's intent with the session, image, text and hashtags.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.y;

public class ComposerActivity extends Activity {
    public static final String EXTRA_USER_TOKEN = "EXTRA_USER_TOKEN";
    public static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";
    public static final String EXTRA_TEXT = "EXTRA_TEXT";
    public static final String EXTRA_HASHTAGS = "EXTRA_HASHTAGS";

    public static class a_2 {
        private final Context context;
        private y session;
        private Uri imageUri;
        private String text;
        private String[] hashtags;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(y session) {
            this.session = session;
            return this;
        }

        public a_2 a(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public a_2 a(String text) {
            this.text = text;
            return this;
        }

        public a_2 a(String[] hashtags) {
            this.hashtags = hashtags;
            return this;
        }

        public Intent a() {
            return new Intent(context, ComposerActivity.class)
                    .putExtra(EXTRA_USER_TOKEN, session.authToken)
                    .putExtra(EXTRA_IMAGE_URI, imageUri)
                    .putExtra(EXTRA_TEXT, text)
                    .putExtra(EXTRA_HASHTAGS, hashtags);
        }
    }
}
