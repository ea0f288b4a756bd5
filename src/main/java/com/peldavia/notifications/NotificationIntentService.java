package com.peldavia.notifications;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.peldavia.R;
import com.peldavia.VerificationActivity;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.exceptions.LoginException;
import com.peldavia.exceptions.UnknownVerificationException;
import com.peldavia.sdk.api.verification.communication.VerificationDocument;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class NotificationIntentService extends IntentService {
    private static final String ACTION_START = "com.peldavia.notifications.action.START";
    private static final String ACTION_DELETE = "com.peldavia.notifications.action.DELETE";

    private static final String EXTRA_PARAM1 = "com.peldavia.notifications.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "com.peldavia.notifications.extra.PARAM2";

    private static final String EXTRA_SERVER = "com.peldavia.notifications.extra.SERVER";
    private static final String EXTRA_PORT = "com.peldavia.notifications.extra.PORT";
    private static final String EXTRA_USER = "com.peldavia.notifications.extra.USER";
    private static final String EXTRA_PASSWORD = "com.peldavia.notifications.extra.PASSWORD";

    /**
     * Every notice uses this id, so a new notice replaces the one already shown instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = Constants.NOTIFY_VERIFICATION;

    //All Document retrieved from the server. Static, because the service ends after every check.
    private static List<VerificationDocument> documents;

    private SettingsService settingsService;

    public NotificationIntentService() {
        super("NotificationIntentService");
    }

    public static Intent createIntentStartNotificationService(Context context) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(ACTION_START);
        return intent;
    }

    /**
     * onHandleIntent never reads these extras. It takes the connection settings from the settings
     * file instead.
     */
    public static Intent createIntentStartNotificationService(Context context, String server, int port, String user, String password) {

        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(ACTION_START);
        intent.putExtra(EXTRA_SERVER, server);
        intent.putExtra(EXTRA_PORT, port);
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_PASSWORD, password);

        return intent;
    }

    public static Intent createIntentDeleteNotification(Context context) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(ACTION_DELETE);
        return intent;
    }

    /**
     * Starts this service to perform action Start with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionStart(Context context, String param1, String param2) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(ACTION_START);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Delete with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionDelete(Context context, String param1, String param2) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(ACTION_DELETE);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("e-BridgeCapture&Store", "NotificationIntentService >> onHandleIntent, started handling a notification event");


            // This runs for every action, delete included, before anything reads CoreFactory.
            CoreFactory.create();
        try {
            // Only the start action does work. A delete intent just falls through to the finally
            // block, which releases the wake lock.
            if (ACTION_START.equals(intent.getAction())) {

                 /* read configuration from settings file */
                try {
                    FileInputStream settings;
                    byte[] buffer;
                    // The file holds server, port, user and password in that order, separated by
                    // "#~#". For example, "host#~#8080#~#user#~#pw" splits into four fields, with
                    // port 8080.
                    settings = NotificationIntentService.this.openFileInput("Capture & Store.device.settings");
                    buffer = new byte[settings.available()];
                    settings.read(buffer);
                    settings.close();
                    String settingsText = new String(buffer);

                    // split takes a regex, so quoting keeps the separator characters literal.
                    String regex = Pattern.quote("#~#");
                    // A limit of -1 keeps trailing empty strings. An empty password at the end
                    // still gives a fourth field instead of a shorter array.
                    String[] split = settingsText.split(regex, -1);
                    if (split == null) {
                        Log.d("e-BridgeCapture&Store", "NotificationIntentService >> Pattern Leght not equal 6 is lenght:" + split.length);
                    } else {
                        // A non-numeric port or fewer than four fields throws, and the catch below
                        // handles it. settingsService then keeps its earlier value, which is null
                        // the first time on this instance.
                        settingsService = new SettingsService(split[0], Integer.parseInt(split[1]), split[2], split[3]);

                        Log.d("e-BridgeCapture&Store", "NotificationIntentService >> encodeddData successful ");

                    }

                } catch (Exception eo) {
                    eo.printStackTrace();
                    Log.d("Error", "NotificationIntentService >> structure to encodeData " + eo);
                }


                // Without parsed settings no search runs, so no notice can follow. The search is
                // awaited, so the wake lock is held until it ends.
                if (settingsService != null) {
                    try {
                        new Search_VerificationTask(NotificationIntentService.this, settingsService.getServer(), settingsService.getPort(), settingsService.getUser(), settingsService.getPassword()).execute((Void) null).get();
                    } catch (Exception e) {
                        Log.d("Error", "NotificationIntentService >> search " + e);
                    }
                }



            }

        } finally {
            // This has to run on every path, or the wake lock taken by startWakefulService is
            // never released.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }




    /**
     * Tapping the notice opens VerificationActivity. Dismissing it sends the delete broadcast back
     * through NotificationEventReceiver.
     */
    private void processStartNotification() {



        //Define sound URI

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "fcm_default_channel");
                mBuilder.setContentTitle("New document")
                .setAutoCancel(true)
                .setColor(getResources().getColor(R.color.blue_peldavia))
                .setContentText("Please check the Verification Queue")
                .setSmallIcon(R.drawable.ic_splash)
                .setSound(soundUri); //This sets the sound to play


        //Display notification

        Intent intent = new Intent(this, VerificationActivity.class);
        // Request code NOTIFICATION_ID with FLAG_UPDATE_CURRENT reuses one pending intent across
        // notices and refreshes its extras.
        PendingIntent pIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pIntent);
        // On dismissal the receiver starts this service again with the delete action.
        mBuilder.setDeleteIntent(NotificationEventReceiver.getDeleteIntent(this));

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel VerificationNotifyService posts on; without a channel nothing is shown on Android 8 and later.
        mNotificationManager.createNotificationChannel(new NotificationChannel("fcm_default_channel",
                "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());


    }





    /**
     * Handle action Start in the provided background thread with the provided
     * parameters.
     */
    private void handleActionStart(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Handle action Delete in the provided background thread with the provided
     * parameters.
     */
    private void handleActionDelete(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * Return the unique ID of the device the app is running on
     *
     * @return String contains unique ID of device
     */
    public String getUniqueID() {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        // When telephony reports no device id, ANDROID_ID is used instead.
        return (telephonyManager.getDeviceId() != null) ? (telephonyManager.getDeviceId()) : (Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }



    /**
     * Holds the four values parsed from the settings file.
     */
    private class SettingsService {
        private String server;

        public SettingsService(String server, int port, String user, String password) {
            this.server = server;
            this.port = port;
            this.user = user;
            this.password = password;
        }

        private int port;
        private String user;
        private String password;

        public String getServer() {
            return server;
        }

        public int getPort() {
            return port;
        }

        public String getUser() {
            return user;
        }

        public String getPassword() {
            return password;
        }

    }

    /**
     * Represents an asynchronous login/registration task used to search verification document.
     */
    public class Search_VerificationTask extends AsyncTask<Void, Void, Boolean> {
        private Context mContext;
        private String mServer, mUser, mPassword;
        private int mPort;


        //Create Thread to long running task Search_VerificationTask


        public Search_VerificationTask(Context mContext, String server, int port, String user, String password) {
            this.mContext = mContext;
            this.mServer = server;
            this.mPort = port;
            this.mUser = user;
            this.mPassword = password;
        }

        /**
         * Returns true only when a notice should be shown. That means either the first non-empty
         * list the service sees, or a non-empty list that is not equal to the last one stored. A
         * null or empty list, an unchanged list, no connection, or any exception gives false.
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            if (isCancelled()) {
                return false;
            }

            try {
                Log.d("e-BridgeCapture&Store", "NotificationIntentService >> server " + mServer);
                Log.d("e-BridgeCapture&Store", "NotificationIntentService >> port " + mPort);
                Log.d("e-BridgeCapture&Store", "NotificationIntentService >> user " + mUser);
                Log.d("e-BridgeCapture&Store", "NotificationIntentService >> pass ****");
                Log.d("e-BridgeCapture&Store", "NotificationIntentService >> Device id "+ getUniqueID());

                // The device id is sent along with the credentials on every connect.
                CoreFactory.Funcs().connectVerification(mServer, mPort, mUser, mPassword, getUniqueID());
                if (CoreFactory.Funcs().isVeriConnected()) {
                    Log.d("e-BridgeCapture&Store", "NotificationIntentService >> Start search Verification Document...");
                    CoreFactory.Funcs().retrieveDocumentsVerification(true);
                    List<VerificationDocument> docs = CoreFactory.Funcs().getVerificationDocuments();

                    List<VerificationDocument> docs2 = new ArrayList<VerificationDocument>();
                    if (docs != null ) {
                        // A null documents means nothing is stored yet, so the first non-empty
                        // result is stored and notifies.
                        if (docs.size() > 0 && documents == null){
                            //aqui hay que considerar lo de 2 documentos a la vez
                            documents = docs;
                            return true;
                        }
                        else {
                            // An empty docs short-circuits before documents is read, so documents
                            // may still be null on this line. documents is only ever assigned a
                            // non-empty list.
                            if (docs.size() > 0 && documents.size() > 0){

                                // notify only when the list differs from the one seen last time (by
                                // document id: every search returns new document objects)
                                if (docs.stream().map(VerificationDocument::getId).collect(Collectors.toList())
                                        .equals(documents.stream().map(VerificationDocument::getId).collect(Collectors.toList()))){
                                    return false;
                                }
                                else {
                                    documents = docs;
                                    return true;
                                }
                            } else {
                                return false;
                            }

                        }



                    } else {
                        Log.d("e-BridgeCapture&Store", "NotificationIntentService >> No document retrieved");
                        return false;
                    }

                }
            } catch (LoginException sdkLog) { //Catch login incorrect exception
                Log.d("e-BridgeCapture&Store", "NotificationIntentService >> LoginException: " + sdkLog.getMessage());
                Log.getStackTraceString(sdkLog);
                return false;
            } catch (UnknownVerificationException sdkAllException) {//Catch login other exception
                Log.d("e-BridgeCapture&Store", "NotificationIntentService >> UnknownVerificationException: " + sdkAllException.getMessage());
                Log.getStackTraceString(sdkAllException);

                return false;
            } catch (Exception except) {//Catch all other exception from main app
                Log.d("e-BridgeCapture&Store", "NotificationIntentService >> Catched Exception: " + except.getMessage());
                Log.getStackTraceString(except);
                return false;
            }
            // Reached when connectVerification leaves the connection down.
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            // Runs on the main thread, and only a true result shows the notice.
            if (success && !isCancelled()) {
                processStartNotification();
            }


        }

        @Override
        protected void onCancelled() {

        }
    }
}
