/* Stand-in for Facebook's shared photo, with its builder. */
package com.facebook.share.b;

import android.graphics.Bitmap;

public class t {
    public final Bitmap bitmap;

    t(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class a_2 {
        private Bitmap bitmap;

        public a_2 a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public t c() {
            return new t(bitmap);
        }
    }
}
