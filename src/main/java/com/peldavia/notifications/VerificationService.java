package com.peldavia.notifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.peldavia.core.Configuration;
import com.peldavia.core.CoreFactory;
import com.peldavia.exceptions.LoginException;
import com.peldavia.exceptions.UnknownVerificationException;
import com.peldavia.sdk.api.verification.communication.VerificationDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class VerificationService extends IntentService {
    public static final String ACTION_FOO = "com.peldavia.notifications.action.FOO";
    public static final String ACTION_BAZ = "com.peldavia.notifications.action.BAZ";

    public static final String EXTRA_PARAM1 = "com.peldavia.notifications.extra.PARAM1";
    public static final String EXTRA_PARAM2 = "com.peldavia.notifications.extra.PARAM2";

    /**
     *
     * Defines a custom Intent action
     */
    public static final String NOTIFICATION = "com.peldavia";


    /**
     * The name given here is used for the worker thread.
     */
    public VerificationService() {
        super("VerificationService");
    }

    /** Set when the service is destroyed; the search loop ends on it or on an interrupt. */
    private volatile boolean destroyed;

    /**
     * The loop runs until the service is destroyed, so onHandleIntent returns only then. Any later
     * intent sent to this service waits in its queue.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // search the verification queue every 10 seconds, as long as the service lives
        while(!destroyed) {
            // A new task is built on each pass because an AsyncTask instance can be executed only
            // once.
            new Search_VerificationTask(VerificationService.this).execute((Void) null);
            try {
                // Tasks are not awaited. execute() queues them on AsyncTask's serial executor, so
                // a slow search delays later ones rather than overlapping them.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                return;
            }

        }


    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Represents an asynchronous login/registration task used to search verification document.
     */
    public class Search_VerificationTask extends AsyncTask<Void, Void, Boolean> {
        private Context mContext;

        //Create Thread to long running task Search_VerificationTask
        public Search_VerificationTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            if (isCancelled()) {
                return false;
            }

            try {
                // Server and port come from preferences, with Configuration.PARAM_DEVICEID as the
                // device id. No user or password is passed here.
                CoreFactory.Funcs().connectVerification(CoreFactory.Prefs().getServer_address(), CoreFactory.Prefs().getPort(), Configuration.PARAM_DEVICEID);
                if (CoreFactory.Funcs().isVeriConnected()) {
                    {
                        Log.d("e-BridgeCapture&Store", "NotificationEventReceiver >> Start search Verification Document...");

                        CoreFactory.Funcs().retrieveDocumentsVerification(true);
                        List<VerificationDocument> docs = CoreFactory.Funcs().getVerificationDocuments();
                        if (docs != null) {
                            List<VerificationDocument> captureDocuments = new ArrayList<VerificationDocument>();
                            // Any non-empty list counts, with no comparison against earlier
                            // results. Every pass that finds documents broadcasts again.
                            if (docs.size() > 0) {
                                return true;
                            }
                        } else {
                            Log.d("e-BridgeCapture&Store", "NotificationEventReceiver >> No document retrieved");
                            return false;
                        }

                    }
                }
            } catch (LoginException sdkLog) { //Catch login incorrect exception
                Log.d("Error", "NotificationEventReceiver >> LoginException: " + sdkLog.getMessage());
                Log.getStackTraceString(sdkLog);
                return false;
            } catch (UnknownVerificationException sdkAllException) {//Catch login other exception
                Log.d("Error", "NotificationEventReceiver >> UnknownVerificationException: " + sdkAllException.getMessage());
                Log.getStackTraceString(sdkAllException);

                return false;
            } catch (Exception except) {//Catch all other exception from main app
                Log.d("Error", "NotificationEventReceiver >> Catched Exception: " + except.getMessage());
                Log.getStackTraceString(except);
                return false;
            }
            // Reached when the connection is down or the list is empty.
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            if (success && !isCancelled()) {
                //send broadcast message here

                publishResults();
            }


        }

        @Override
        protected void onCancelled() {

        }
    }

            //broadcasts that verification documents are waiting
    private void publishResults() {
        // An implicit broadcast with action NOTIFICATION and no extras. Only receivers whose
        // filter matches that action get it.
        Intent intent = new Intent(NOTIFICATION);

        sendBroadcast(intent);

    }
}
