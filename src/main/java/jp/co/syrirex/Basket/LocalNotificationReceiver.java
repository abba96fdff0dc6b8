/*
 * Posts a scheduled local notification. onReceive takes the index and message from the alarm's
 * intent and builds a notification that opens Basket when tapped and clears itself once tapped. It
 * then posts the notification through NotificationManager under that same index.
 */
package jp.co.syrirex.Basket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that Basket.showLocalNotification sets and posts its message as a
 * notification under the alarm's index, so the same index replaces the earlier one.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0, so every alarm sent without an index shares notification slot
        // 0.
        int nIndex = intent.getIntExtra("notification_id", 0);
        String szMessage = intent.getStringExtra("message");

        // Tapping the notification opens the game.
        Intent launch = new Intent(context, Basket.class);
        // The index is also the request code, so each index has its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes an existing one for that index instead of creating
        // another.
        PendingIntent pi = PendingIntent.getActivity(context, nIndex, launch, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(szMessage)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(nIndex, notification);
    }
}
