/* Stand-in for Facebook's photo share content, with its builder. */
package com.facebook.share.b;

import java.util.ArrayList;
import java.util.List;

public class u {
    public final List<t> photos;

    u(List<t> photos) {
        this.photos = photos;
    }

    public static class a_2 {
        private final List<t> photos = new ArrayList<>();

        public a_2 a(t photo) {
            photos.add(photo);
            return this;
        }

        public u a() {
            return new u(new ArrayList<>(photos));
        }
    }
}
