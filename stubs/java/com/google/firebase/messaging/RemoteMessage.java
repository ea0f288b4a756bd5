// Stand-in for the Firebase Cloud Messaging message (com.google.firebase.messaging
// .RemoteMessage): a message handed to FirebaseMessagingService as intent extras.
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Reads the extras "from", "title" and "body". The notification is null when neither title nor
 * body is there (a data-only message).
 */
public class RemoteMessage {

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Notification getNotification() {
        if (!extras.containsKey("title") && !extras.containsKey("body")) {
            return null;
        }
        return new Notification(extras.getString("title"), extras.getString("body"));
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
