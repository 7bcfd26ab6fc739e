/*
 * Schedules, posts and forgets the game's local notifications. addNotice parses the notice JSON,
 * sets a one-shot or repeating RTC_WAKEUP alarm whose broadcast comes back to onReceive carrying
 * that same JSON, and records the JSON in private preferences under its key. removeNotice cancels
 * the alarm and drops the record, and hasNotice only checks the record. Both sides reach the alarm
 * through alarm(), whose PendingIntent request code is the notice key, so one key holds one alarm
 * at a time. onReceive builds the notification and posts it with the key as its id.
 */
package kr.tl;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's local notifications: each is scheduled with AlarmManager and remembered by its key
 * until removed, or until a "once" one has been posted. The alarm comes back to this receiver.
 */
public class a_2 extends BroadcastReceiver {
    private static final String PREFERENCES = "localNotices";
    private static final String EXTRA_NOTICE = "notice";
    private static final String CHANNEL = "notice";

    /** Schedules the notice (JSON from AppActivity.addNoticeMessage), replacing one with its key. */
    public static void addNotice(Context context, String json) {
        try {
            JSONObject notice = new JSONObject(json);
            int key = notice.getInt("key");
            // delta is in seconds and optLong gives 0 when it is absent, so a notice with delta 60
            // fires 60000 ms from now.
            long triggerAt = System.currentTimeMillis() + notice.optLong("delta") * 1000L;
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent alarm = alarm(context, key, json);
            // Only the presence of "once" counts, not its value; otherwise repeatTime is required,
            // and without it getLong throws, the catch logs it and nothing is recorded.
            if (notice.has("once")) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, alarm);
            } else {
                // repeatTime is in seconds too: 3600 gives an interval of 3600000 ms.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, notice.getLong("repeatTime") * 1000L, alarm);
            }
            // Recorded only after the alarm is set, under the decimal key, overwriting an earlier
            // notice with that key.
            notices(context).edit().putString(String.valueOf(key), json).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Cancels the notice with that key and forgets it. */
    public static void removeNotice(Context context, int key) {
        // Extras take no part in matching a PendingIntent, so a null JSON still finds the one
        // addNotice made for this key.
        PendingIntent alarm = alarm(context, key, null);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
        // Cancels the PendingIntent token itself as well as the alarm that used it.
        alarm.cancel();
        notices(context).edit().remove(String.valueOf(key)).apply();
    }

    /** Whether a notice with that key is pending. */
    public static boolean hasNotice(Context context, int key) {
        return notices(context).contains(String.valueOf(key));
    }

    private static SharedPreferences notices(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static PendingIntent alarm(Context context, int key, String json) {
        // The notice JSON travels in the intent, so onReceive needs no lookup in the preferences.
        Intent intent = new Intent(context, a_2.class).putExtra(EXTRA_NOTICE, json);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent for this key, so a
        // re-added notice fires with its new JSON.
        return PendingIntent.getBroadcast(context, key, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The alarm is due: posts the notice, and forgets a "once" one. */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JSONObject notice = new JSONObject(intent.getStringExtra(EXTRA_NOTICE));
            int key = notice.getInt("key");
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From Android O a notification needs a channel; creating one whose id already exists
            // does not add a second.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(notice.optString("title"))
                    .setContentText(notice.optString("contentTxt"))
                    .setAutoCancel(true);
            // When no app is installed under bundleId, launch is null and the notification gets no
            // tap action.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(notice.optString("bundleId"));
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, key, launch, PendingIntent.FLAG_IMMUTABLE));
            }
            // The key is the notification id, so a later post with the same key replaces this one.
            manager.notify(key, builder.build());
            // A repeating notice stays recorded, so hasNotice keeps reporting it until
            // removeNotice.
            if (notice.has("once")) {
                notices(context).edit().remove(String.valueOf(key)).apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
