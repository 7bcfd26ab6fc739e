/*
 * Stand-in for the Adjust ad attribution SDK (a service not rebuilt here): it starts with a
 * configuration, writes each tracked event to the log (tag Adjust), and keeps one generated
 * ad id for the device.
 */
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class Adjust {
    public static final String TAG = "Adjust";
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig configuration) {
        config = configuration;
        Log.i(TAG, "start " + configuration.appToken + " " + configuration.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "event " + event.token + " callback" + event.callbackParameters
                + " partner" + event.partnerParameters
                + (event.revenue == null ? "" : " revenue " + event.revenue + " " + event.currency));
    }

    /**
     * This gives a stored random UUID, unlike Adjust, which reads the Google advertising id.
     */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead listener) {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String adId = preferences.getString("adId", null);
        if (adId == null) {
            adId = UUID.randomUUID().toString();
            preferences.edit().putString("adId", adId).apply();
        }
        listener.onGoogleAdIdRead(adId);
    }
}
