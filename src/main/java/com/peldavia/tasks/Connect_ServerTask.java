/*
 * Connects to the server with settings cached by the caller, logs in as the server requires, and
 * reports to a delegate with the code Constants.Connect_ServerTask. doInBackground stores the
 * cached address in prefs, connects with the cached port and client ID, and then follows the same
 * login branches as the repository task: login with the cached credentials when login is required,
 * loginSilent when it is optional and a user is set. Every decided outcome is stored with
 * setConnected for other code to read, and failure texts go into error. onPostExecute reads the
 * boolean result and error on the UI thread and calls delegate.processFinish, which must be
 * assigned beforehand.
 */
package com.peldavia.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.peldavia.R;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.exceptions.UnknownClientException;
import com.peldavia.objects.impl.CachedAppSettings;
import com.peldavia.objects.impl.User;

public class Connect_ServerTask extends AsyncTask<Void, Boolean, Boolean> {
    public Context mContext;
    /**
     * Assigned by the caller after construction; onPostExecute calls it with no null check.
     */
    public AsyncResponse delegate = null;
    private static final String TAG = "Connect_ServerTask";
    private CachedAppSettings cachedAppSettings;
    /**
     * Only sent to the delegate when the result is false; success paths that fill it are ignored.
     */
    private String error;

    public Connect_ServerTask(Context context, CachedAppSettings mCachedAppSettings) {
        mContext = context;
        this.cachedAppSettings = mCachedAppSettings;
    }


    @Override
    protected Boolean doInBackground(Void... params) {

        Log.d("e-BridgeCapture&Store", "Connect_ServerTask >> Starting task with url: " + cachedAppSettings.getServerAddress() + "...");
        try {
            Log.d("e-BridgeCapture&Store", "Connect_ServerTask >> DeviceIDClientMobile " + cachedAppSettings.getClientID());
            // Prefs receive the cached address first, so connect and the log line read it from
            // prefs; port and client ID are passed from the cached settings directly.
            CoreFactory.Prefs().setServer_address(cachedAppSettings.getServerAddress());
            try {
                CoreFactory.Funcs().connect(CoreFactory.Prefs().getServer_address(),
                                        cachedAppSettings.getPort(), cachedAppSettings.getClientID());
                // The port logged comes from prefs and may differ from the cached port used for
                // connect; " + 3" is printed as literal text.
                Log.d("e-BridgeCapture&Store", "Connect_ServerTask >> Connected to IP " + CoreFactory.Prefs().getServer_address() + " and Port " + CoreFactory.Prefs().getPort() + " + 3");

            } catch (UnknownClientException ex) {
                Log.e("e-BridgeCapture&Store", "Connect_ServerTask >> UnknownClientException");
                error = mContext.getResources().getString(R.string.client_notallowed);
                CoreFactory.Funcs().setConnected(false);
                return false;
            } catch (Exception ex) {
                Log.e("e-BridgeCapture&Store", "Connect_ServerTask >> Error Connect " + ex.getMessage());
                Log.getStackTraceString(ex);
                // The raw exception message becomes the error and may be null, so the delegate can
                // receive null with a false result.
                error = ex.getMessage();
                CoreFactory.Funcs().setConnected(false);
                return false;
            }

            // Both branches need isConnected(). If the connection is down after connect returned
            // (e.g. the server refused the device), the task skips login and ends with false.
            if (CoreFactory.Funcs().isLoginRequired() && CoreFactory.Funcs().isConnected()) {

                Log.d("e-BridgeCapture&Store", "Connect_ServerTask >> Login is required");

                // A null cached user or an empty name is rejected with the wrong-login text.
                if (cachedAppSettings.getUser() != null) {
                    if (cachedAppSettings.getUser().equals("")) {
                        Log.d("e-BridgeCapture&Store", "Connect_ServerTask >> " + mContext.getResources().getString(R.string.wrong_login_data));
                        error = mContext.getResources().getString(R.string.wrong_login_data);
                        CoreFactory.Funcs().setConnected(false);
                        return false;
                    } else {
                        User userConfiguration = new User(cachedAppSettings.getUser(), cachedAppSettings.getPassword());
                        if (CoreFactory.Funcs().login(userConfiguration)) {
                            CoreFactory.Funcs().setConnected(true);
                            return true;
                        } else {
                            error = mContext.getResources().getString(R.string.login_failed);
                            CoreFactory.Funcs().setConnected(false);
                            return false;
                        }
                    }
                } else {
                    error = mContext.getResources().getString(R.string.wrong_login_data);
                    CoreFactory.Funcs().setConnected(false);
                    return false;
                }
            } else if (!CoreFactory.Funcs().isLoginRequired() && CoreFactory.Funcs().isConnected()) {
                // The null check reads the prefs user while the emptiness check reads the cached
                // one; a null cached user here throws and is handled by the outer catch.
                if (CoreFactory.Prefs().getUser() != null) {
                    if (!cachedAppSettings.getUser().isEmpty()) {
                        Log.d("e-BridgeCapture&Store", "Connect_ServerTask >> Login is not required but try to silent login");
                        // The first silent login with the fixed credentials shown only affects a
                        // log line; the returned result depends on the second call with the cached
                        // credentials.
                        User initializeUser = new User("*****", "*****");

                        if (CoreFactory.Funcs().loginSilent(initializeUser)) {
                            Log.d("e-BridgeCapture&Store", "Connect_ServerTask >> Refresh silent login...");
                        }

                        User userConfiguration = new User(cachedAppSettings.getUser(), cachedAppSettings.getPassword());
                        if (CoreFactory.Funcs().loginSilent(userConfiguration)) {
                            CoreFactory.Funcs().setConnected(true);
                            return true;
                        } else {
                            error = mContext.getResources().getString(R.string.login_failed);
                            CoreFactory.Funcs().setConnected(false);
                            return false;
                        }
                    }else {
                        Log.d("e-BridgeCapture&Store", "Connect_ServerTask >> Login is not required");
                        CoreFactory.Funcs().setConnected(true);
                        // Returned as true, so onPostExecute passes null and this text is not
                        // delivered.
                        error = "Login is not required";
                        return true;
                    }
                } else{
                    Log.d("e-BridgeCapture&Store", "Connect_ServerTask >> Login is not required");
                    CoreFactory.Funcs().setConnected(true);
                    error = "Login is not required";
                    return true;
                }

            }
        } catch (Exception ex) {
            Log.e("e-BridgeCapture&Store", "Connect_ServerTask >> Error Catched Exception " + ex.getMessage());
            Log.getStackTraceString(ex);
            error = "There is some error in the connection to the server: " + ex.getMessage();
            return false;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // The second argument is Constants.Connect_ServerTask, where the repository task passes 0.
        if(success){
        delegate.processFinish(success,Constants.Connect_ServerTask,null);
    }else{
            delegate.processFinish(success,Constants.Connect_ServerTask,error);
        }
    }
}
