/* Stand-in for Facebook's login manager: its result comes back on request code 64206. */
package com.facebook.c;

import com.facebook.e;
import com.facebook.g;

public class m {
    public static final int REQUEST_CODE = 64206;
    private static final m INSTANCE = new m();

    public static m a() {
        return INSTANCE;
    }

    public void a(e callbackManager, g<o> callback) {
        callbackManager.register(REQUEST_CODE, callback, o::new);
    }
}
