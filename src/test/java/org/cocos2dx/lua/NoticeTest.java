/*
 * Schedules notices through AppActivity, inspects the alarms in Robolectric's AlarmManager shadow,
 * fires them by hand and reads the posted notification. A one-shot notice must be forgotten once
 * posted, a repeating one must stay until removed, and adding a key again must replace its alarm
 * rather than add one.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class NoticeTest extends GameTest {
    @Test
    public void onceNoticeIsPostedWhenDueThenForgotten() {
        AppActivity activity = launch();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        long now = System.currentTimeMillis();
        // A delay of 60 s and repeat 0 must give one alarm at now plus 60000 ms, allowing 2 s of
        // slack, with interval 0.
        AppActivity.addNoticeMessage("Energy", "Your energy is full", 60, "3", 0);
        assertTrue(AppActivity.hasNoticeMessage("3"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(now + 60000, alarm.getTriggerAtMs(), 2000);
        assertEquals(0, alarm.getIntervalMs());

        alarms.fireAlarm(alarm);
        idle();
        // Key 3 is also the notification id, and the notification must carry a tap intent.
        Notification posted = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(3);
        assertEquals("Energy", shadowOf(posted).getContentTitle().toString());
        assertEquals("Your energy is full", shadowOf(posted).getContentText().toString());
        assertNotNull(posted.contentIntent);
        assertFalse(AppActivity.hasNoticeMessage("3"));
    }

    @Test
    public void repeatingNoticeStaysUntilRemoved() {
        AppActivity activity = launch();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        AppActivity.addNoticeMessage("Daily", "Come back", 10, "4", 3600);
        // Same key 4 again leaves one alarm, its interval of 3600 s held as 3600000 ms.
        AppActivity.addNoticeMessage("Daily", "Come back now", 10, "4", 3600);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(3600000, alarms.peekNextScheduledAlarm().getIntervalMs());

        // Firing a repeating alarm keeps the notice; only removeNoticeMessage clears both the
        // record and the alarm.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        assertTrue(AppActivity.hasNoticeMessage("4"));

        AppActivity.removeNoticeMessage("4");
        assertFalse(AppActivity.hasNoticeMessage("4"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
