// Stand-in for the Firebase Cloud Messaging client (com.google.firebase.messaging
// .FirebaseMessaging): Google's push service does not exist here. It gives back a token made
// once per install and kept in the app's private storage.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return FirebaseInstallations.stored("token");
    }
}
