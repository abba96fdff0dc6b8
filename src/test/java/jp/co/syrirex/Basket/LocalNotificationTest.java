/*
 * Tests Basket's local notification scheduling against Robolectric's alarm and notification
 * shadows. Scheduling twice under one index leaves one alarm. Firing that alarm posts the latest
 * message through LocalNotificationReceiver. Cancelling one index leaves the others scheduled.
 * Each test starts a fresh Basket and keeps the shadow of its AlarmManager for inspection.
 */
package jp.co.syrirex.Basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    private Basket basket;
    private ShadowAlarmManager alarms;

    @Before
    public void startBasket() {
        basket = Robolectric.buildActivity(Basket.class).setup().get();
        alarms = shadowOf((AlarmManager) basket.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void alarmPostsTheMessageUnderItsIndexAndTheSameIndexReplacesIt() throws Exception {
        // Read before scheduling; the 1000 ms tolerance below covers the time between this read
        // and the call.
        long now = System.currentTimeMillis();
        Basket.showLocalNotification("Come back!", 60, 1);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // A delay of 60 seconds means a trigger at now + 60000 ms, checked to within one second.
        assertEquals(now + 60000, scheduled.get(0).getTriggerAtMs(), 1000);

        Basket.showLocalNotification("Your ball is waiting", 120, 1);
        scheduled = alarms.getScheduledAlarms();
        // The second call reuses index 1, so it replaces the first alarm instead of adding a
        // second one.
        assertEquals(1, scheduled.size());
        // Sending the alarm's PendingIntent by hand and then idling the main looper lets the
        // broadcast reach LocalNotificationReceiver.
        scheduled.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) basket.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(1);
        // The replacing alarm's message is the one that gets posted.
        assertEquals("Your ball is waiting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The title is the app_name string, which is Basket here.
        assertEquals("Basket", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The content intent must target the Basket activity, so a tap reopens the game.
        assertEquals(Basket.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Only one notification is posted, under index 1.
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void cancelRemovesTheAlarmOfThatIndexOnly() {
        Basket.showLocalNotification("Come back!", 60, 1);
        Basket.showLocalNotification("Daily shot", 3600, 2);
        // Only index 1 is cancelled; the alarm for index 2 must survive.
        Basket.cancelLocalNotification(1);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // The remaining alarm's broadcast carries the message extra that LocalNotificationReceiver
        // reads.
        assertEquals("Daily shot", shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra("message"));
    }
}
