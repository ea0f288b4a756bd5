// Stand-in for the Firebase Cloud Messaging service base class (com.google.firebase.messaging
// .FirebaseMessagingService): Google's push service does not exist here, so a message is handed
// to the service as an intent.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Delivers a message started as an intent to onMessageReceived: the intent's extras are the
 * message (see {@link RemoteMessage}), e.g. startService with extras "from", "title", "body".
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
