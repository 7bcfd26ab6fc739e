/*
 * Stand-in for Facebook's callback manager: routes an activity result by its request code to
 * the callback registered for it.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class e {
    private final Map<Integer, g<Object>> callbacks = new HashMap<>();
    private final Map<Integer, Supplier<?>> results = new HashMap<>();

    public static class a_2 {
        public static e a() {
            return new e();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void register(int requestCode, g<T> callback, Supplier<T> result) {
        callbacks.put(requestCode, (g<Object>) callback);
        results.put(requestCode, result);
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        g<Object> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.a(results.get(requestCode).get());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.a();
        } else {
            callback.a(new i("result " + resultCode));
        }
        return true;
    }
}
