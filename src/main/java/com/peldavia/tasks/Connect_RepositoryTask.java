/*
 * Connects to the repository with settings cached by the caller, decides whether and how to log
 * in, and passes the outcome to a delegate. doInBackground first stores the cached address in the
 * shared prefs and connects with the cached port and client ID. It then branches on
 * isLoginRequired and isConnected. A required login sends the cached user and password through
 * login. An optional login uses loginSilent when prefs hold a user and the cached name is not
 * empty. Each outcome is recorded with setConnected so other code sees it, and failure texts go
 * into error. onPostExecute hands the result, the code 0 and, only on failure, the error text to
 * delegate.processFinish, so delegate must be assigned before the task runs.
 */
package com.peldavia.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.peldavia.R;
import com.peldavia.core.CoreFactory;
import com.peldavia.exceptions.UnknownClientException;
import com.peldavia.objects.impl.CachedAppSettings;
import com.peldavia.objects.impl.User;

public class Connect_RepositoryTask extends AsyncTask<Void, Boolean, Boolean> {
    private static final String TAG = "Connect_RepositoryTask";
    /**
     * Public and assigned by the caller after construction; onPostExecute calls it without a null
     * check.
     */
    public AsyncResponse delegate = null;
    public Context mContext;
    private CachedAppSettings cachedAppSettings;
    /**
     * Holds the message for the delegate; only read when the result is false.
     */
    private String error;

    public Connect_RepositoryTask(Context context, CachedAppSettings mCachedAppSettings) {
        mContext = context;
        this.cachedAppSettings = mCachedAppSettings;
    }


    @Override
    protected Boolean doInBackground(Void... params) {

        Log.d("e-BridgeCapture&Store", "Connect_RepositoryTask >> Starting task with url: " + cachedAppSettings.getServerAddress() + "...");
        try {
            Log.d("e-BridgeCapture&Store", "Connect_RepositoryTask >> DeviceIDClientMobile " + cachedAppSettings.getClientID());
            // The cached address is written to prefs before connecting, so the connect call and
            // the log line read it back from prefs, while the port and client ID come straight
            // from the cached settings.
            CoreFactory.Prefs().setServer_address(cachedAppSettings.getServerAddress());
            try {
                CoreFactory.Funcs().connectRepository(CoreFactory.Prefs().getServer_address(),
                                        cachedAppSettings.getPort(), cachedAppSettings.getClientID());
                // The port in this log line is read from prefs, not the cached port passed to
                // connectRepository, and " + 3" is literal text.
                Log.d("e-BridgeCapture&Store", "Connect_RepositoryTask >> Connected to IP " + CoreFactory.Prefs().getServer_address() + " and Port " + CoreFactory.Prefs().getPort() + " + 3");

            } catch (UnknownClientException ex) {
                Log.e("e-BridgeCapture&Store", "Connect_RepositoryTask >> UnknownClientException");
                error = mContext.getResources().getString(R.string.client_notallowed);
                CoreFactory.Funcs().setConnected(false);
                return false;
            } catch (Exception ex) {
                Log.e("e-BridgeCapture&Store", "Connect_RepositoryTask >> Error Connect " + ex.getMessage());
                Log.getStackTraceString(ex);
                error = ex.getMessage();
                CoreFactory.Funcs().setConnected(false);
                return false;
            }

            // Login is attempted only while connected. The required case uses login with the
            // cached credentials, and the optional case uses loginSilent.
            if (CoreFactory.Funcs().isLoginRequired() && CoreFactory.Funcs().isConnected()) {

                Log.d("e-BridgeCapture&Store", "Connect_RepositoryTask >> Login is required");

                // A null cached user or an empty user name counts as wrong login data.
                if (cachedAppSettings.getUser() != null) {

                    if (cachedAppSettings.getUser().equals("")) {
                        Log.d("e-BridgeCapture&Store", "Connect_RepositoryTask >> " + mContext.getResources().getString(R.string.wrong_login_data));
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
                // The null check reads the user from prefs, but the emptiness check reads the
                // cached user; a null cached user with a non-null prefs user throws here and ends
                // in the outer catch.
                if (CoreFactory.Prefs().getUser() != null) {
                    if (!cachedAppSettings.getUser().isEmpty()) {
                        Log.d("e-BridgeCapture&Store", "Connect_RepositoryTask >> Login is not required but try to silent login");
                        // A first silent login with the fixed credentials shown only produces a
                        // log line; the task's result rests on the second loginSilent with the
                        // cached credentials.
                        User initializeUser = new User("*****", "*****");

                        if (CoreFactory.Funcs().loginSilent(initializeUser)) {
                            Log.d("e-BridgeCapture&Store", "Connect_RepositoryTask >> Refresh silent login...");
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
                    } else {
                        Log.d("e-BridgeCapture&Store", "Connect_RepositoryTask >> Login is not required");
                        CoreFactory.Funcs().setConnected(true);
                        // error is filled even though the result is true, but onPostExecute sends
                        // null for a true result, so this text never reaches the delegate.
                        error = "Login is not required";
                        return true;
                    }
                } else {
                    Log.d("e-BridgeCapture&Store", "Connect_RepositoryTask >> Login is not required");
                    CoreFactory.Funcs().setConnected(true);
                    error = "Login is not required";
                    return true;
                }
            }
        } catch (Exception ex) {
            Log.e("e-BridgeCapture&Store", "Connect_RepositoryTask >> Error Catched Exception " + ex.getMessage());
            Log.getStackTraceString(ex);
            error = "There is some error in the connection to the server: " + ex.getMessage();
            return false;
        }
        // Also reached when the connection is down after connect returned.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // A true result sends null as the message, so the receiver gets a text only for failures.
        if(success){
            delegate.processFinish(success,0,null);
        }else{
            delegate.processFinish(success,0,error);
        }
    }
}
