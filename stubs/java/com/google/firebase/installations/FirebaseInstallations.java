// Stand-in for the Firebase Installations client (com.google.firebase.installations
// .FirebaseInstallations): Google's services do not exist here. It gives back an id made once
// per install and kept in the app's private storage.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {

    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        return stored("id");
    }

    /**
     * A completed task with the value kept under key in the app's shared preferences file
     * "firebase_standin", made the first time it is asked for. The app's context comes from
     * ActivityThread.currentApplication(), as the app does not hand one over.
     */
    public static Task<String> stored(String key) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            SharedPreferences prefs = app.getSharedPreferences("firebase_standin", Context.MODE_PRIVATE);
            String value = prefs.getString(key, null);
            if (value == null) {
                value = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(key, value).commit();
            }
            return Tasks.forResult(value);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
