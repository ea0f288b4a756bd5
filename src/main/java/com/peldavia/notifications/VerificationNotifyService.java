package com.peldavia.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peldavia.R;
import com.peldavia.VerificationActivity;
import com.peldavia.core.Constants;
import com.peldavia.tasks.Token_RegisterTask;

/**
 * Shows a notice for incoming messages that carry a notification payload, and passes refreshed
 * tokens on for registration.
 */
public class VerificationNotifyService extends FirebaseMessagingService {
    private static final String TAG = "Verification Notify Service >> ";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        // There are two types of messages data messages and notification messages. Data messages are handled
        // here in onMessageReceived whether the app is in the foreground or background. Data messages are the type
        // traditionally used with GCM. Notification messages are only received here in onMessageReceived when the app
        // is in the foreground. When the app is in the background an automatically generated notification is displayed.
        // When the user taps on the notification they are returned to the app. Messages containing both notification
        // and data payloads are treated as notification messages. The Firebase console always sends notification
        // messages.
        Log.d("e-BridgeCapture&Store", TAG + "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Data-only messages have no notification payload and produce no notice here.
            Log.d("e-BridgeCapture&Store", TAG + "Notification Message Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
        }

    }
    @Override
    public void onNewToken(String token) {
        Log.d("e-BridgeCapture&Store", "Verification Notify Service >> Refreshed token: " + token);

        // If you want to send messages to this application instance or manage this apps subscriptions on the server side,
        // send the Instance ID token to your app server.
        if (token != null  && !token.isEmpty()) {
                // Null or empty tokens are skipped. Any other token goes to Token_RegisterTask.
                Token_RegisterTask tokenTask = new Token_RegisterTask(token);
                tokenTask.execute();
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title FCM message title received.
     * @param msg FCM message body received.
     */
    private void sendNotification(String title, String msg) {

            Intent intent = new Intent(this, VerificationActivity.class);

            // CLEAR_TOP brings an existing VerificationActivity forward and closes the activities
            // above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this pending intent be sent only once. Request code 0 is shared
            // by every message.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 , intent,
                    PendingIntent.FLAG_ONE_SHOT);

            // The builder and the channel created below must use the same id. On Android 8 and
            // later, a notice posted to a channel that does not exist is not shown.
            String channelId = "fcm_default_channel";
            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_splash)
                            .setContentTitle(title)
                            .setContentText(msg)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri).setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel that already exists leaves its importance unchanged, so repeating
            // this on every message keeps the user's settings.
            notificationManager.createNotificationChannel(channel);

            // Id 1 replaces the previous message notice. It matches NOTIFICATION_ID in
            // NotificationIntentService, so the two notices also replace each other.
            notificationManager.notify(Constants.NOTIFY_VERIFICATION, notificationBuilder.build());

    }

}
