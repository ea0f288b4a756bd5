package com.peldavia.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

/*
This class receives the alarm and notification delete events and hands them to the notification service
 */
public class NotificationEventReceiver extends WakefulBroadcastReceiver {

    /**
     * The alarm's pending intent and the start branch in onReceive both depend on this exact
     * action string.
     */
    private static final String ACTION_START_NOTIFICATION_SERVICE = "ACTION_START_NOTIFICATION_SERVICE";

    private static final String ACTION_DELETE_NOTIFICATION = "ACTION_DELETE_NOTIFICATION";



    //this is a one time method to start an inexact repeating alarm every 3000 ms. It starts immediately
    public static void setupCheckVerificationFile(Context context) {

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = getStartPendingIntent(context);
        // RTC_WAKEUP wakes the device, and the first trigger is now. The pending intent is always
        // the same one (same action, request code 0), so calling this again replaces the alarm
        // instead of adding a second.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                                         System.currentTimeMillis(),
                                         3000,   //3000 ms = 3 sec
                                         pi);
    }



    //this pending intent is fired by the alarm to start the notification service
    private static PendingIntent getStartPendingIntent(Context context) {
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction(ACTION_START_NOTIFICATION_SERVICE);
        // Intents are matched on action, so this one stays distinct from the delete intent even
        // though both use request code 0.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }



    //this pending intent is broadcast to this receiver when the notification is dismissed
   public static PendingIntent getDeleteIntent(Context context) {

        Intent intent = new Intent(context, NotificationEventReceiver.class);

        intent.setAction(ACTION_DELETE_NOTIFICATION);

        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }






       @Override
    public void onReceive(Context context, Intent intent) {

        Intent backendIntent = null;

        String action = intent.getAction();

        if (ACTION_START_NOTIFICATION_SERVICE.equals(action)) {
            Log.d("e-BridgeCapture&Store", "NotificationEventReceiver >> onReceive from alarm, starting notification service");
            backendIntent = NotificationIntentService.createIntentStartNotificationService(context);
        }
        else if (ACTION_DELETE_NOTIFICATION.equals(action)) {
            Log.d("e-BridgeCapture&Store", "NotificationEventReceiver >> onReceive delete notification action, starting notification service to handle delete");
            backendIntent = NotificationIntentService.createIntentDeleteNotification(context);
        }

        if (backendIntent != null) {
            // The wake lock taken here is held until the service calls completeWakefulIntent. An
            // unknown action starts nothing.
            startWakefulService(context, backendIntent);
        }


    }
}
