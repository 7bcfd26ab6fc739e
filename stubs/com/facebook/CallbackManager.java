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

public class CallbackManager {
    private final Map<Integer, FacebookCallback<Object>> callbacks = new HashMap<>();
    private final Map<Integer, Supplier<?>> results = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void register(int requestCode, FacebookCallback<T> callback, Supplier<T> result) {
        callbacks.put(requestCode, (FacebookCallback<Object>) callback);
        results.put(requestCode, result);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<Object> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        // An OK result always counts as success with a new result object, ignoring data;
        // Facebook's SDK reads the outcome from that intent.
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(results.get(requestCode).get());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("result " + resultCode));
        }
        return true;
    }
}
