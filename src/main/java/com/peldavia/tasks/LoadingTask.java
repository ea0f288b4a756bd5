/*
 * Runs startup connect and login in the background against the server address from Configuration,
 * then notifies an optional listener. If prefs flag a disconnect it only logs out. Otherwise it
 * copies the address into prefs, connects when not already connected, and logs in with the prefs
 * user as the login-required flag dictates, storing each outcome with setConnected. Problems reach
 * the user through setBottomMessage rather than the return value. Every exception is logged and
 * swallowed, doInBackground returns 1234 on every path, and onPostExecute ignores that value and
 * just calls onTaskFinished when a listener was given.
 */
package com.peldavia.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.peldavia.R;
import com.peldavia.core.Configuration;
import com.peldavia.core.CoreFactory;
import com.peldavia.exceptions.UnknownClientException;
import com.peldavia.objects.impl.User;

public class LoadingTask extends AsyncTask<String, Integer, Integer> {

    /**
     * Callback run on the UI thread once the background work ends, whatever its outcome.
     */
    public interface LoadingTaskFinishedListener {
        void onTaskFinished();
    }

    private final ProgressBar progressBar;
    private final LoadingTaskFinishedListener finishedListener;
    public Context mContext;
    String error;

    public LoadingTask(ProgressBar progressBar,
                       LoadingTaskFinishedListener finishedListener, Context context) {
        this.progressBar = progressBar;
        this.finishedListener = finishedListener;
        this.mContext = context;
    }

    /**
     * Leaves finishedListener null, so onPostExecute informs nobody.
     */
    public LoadingTask(ProgressBar progressBar, Context context) {
        this.progressBar = progressBar;
        this.finishedListener = null;
        this.mContext = context;
    }


    @Override
    protected Integer doInBackground(String... inputData) {
        // inputData[0] is only logged; calling execute with no arguments throws here, before the
        // try block.
        Log.d("e-BridgeCapture&Store", "LoadingTask >> Starting task with url: " + inputData[0]);
        try {

            // resourcesDontAlreadyExist always returns true, so this block always runs.
            if (resourcesDontAlreadyExist()) {


                Log.d("e-BridgeCapture&Store", "LoadingTask >> DeviceIDClientMobile " + Configuration.PARAM_DEVICEID);
                    Log.d("e-BridgeCapture&Store", "LoadingTask >> ModelClientMobile " + Configuration.PARAM_DEVICEDESCRIPTION);

                    // With the disconnect flag set the task only logs out; no connect or login
                    // happens and the connected flag is not touched.
                    if(CoreFactory.Prefs().isDisconnect()){
                        CoreFactory.Funcs().logout();
                    }else {
                        // Copies the configured address into prefs so the connect call reads it
                        // from there.
                        CoreFactory.Prefs().setServer_address(Configuration.getInstance().getServer_address());

                        // An existing connection is reused, but the login steps below still run
                        // against it.
                        if (!CoreFactory.Funcs().isConnected()) {

                            try {
                                CoreFactory.Funcs().connect(CoreFactory.Prefs().getServer_address(),
                                        CoreFactory.Prefs().getPort(), Configuration.PARAM_DEVICEID);
                                Log.d("e-BridgeCapture&Store", "LoadingTask >> Connected to IP " + CoreFactory.Prefs().getServer_address() + " and Port" + CoreFactory.Prefs().getPort() + " + 3");

                            } catch (UnknownClientException ex) {
                                Log.e("e-BridgeCapture&Store", "LoadingTask >> UnknownClientException");
                                CoreFactory.Funcs().setBottomMessage(": " + mContext.getResources().getString(R.string.client_notallowed));
                                CoreFactory.Funcs().setConnected(false);
                            } catch (Exception ex) {
                                CoreFactory.Funcs().setConnected(false);
                                // A general connect failure shows only "." as the bottom message,
                                // while the unknown-client case shows the client-not-allowed text.
                                CoreFactory.Funcs().setBottomMessage(".");
                                Log.e("e-BridgeCapture&Store", "LoadingTask >> Error Connect " + ex.getMessage());
                                Log.getStackTraceString(ex);
                            }

                        }


                        if (CoreFactory.Funcs().isLoginRequired() && CoreFactory.Funcs().isConnected()) {

                            Log.d("e-BridgeCapture&Store", "LoadingTask >> Login is required");
                            // With a null prefs user in the required-login branch no message is
                            // set and the connection state stays as connect left it.
                            if (CoreFactory.Prefs().getUser() != null) {
                                if (CoreFactory.Prefs().getUser().equals("")) {
                                    CoreFactory.Funcs().setBottomMessage(": " + mContext.getResources().getString(R.string.wrong_login_data));
                                    CoreFactory.Funcs().setConnected(false);

                                } else {
                                    User userConfiguration = new User(CoreFactory.Prefs().getUser(),
                                            CoreFactory.Prefs().getPassword());
                                    if (CoreFactory.Funcs().login(userConfiguration)) {
                                        CoreFactory.Funcs().setConnected(true);
                                    } else {
                                        CoreFactory.Funcs().setBottomMessage(": " + mContext.getResources().getString(R.string.login_failed));
                                        CoreFactory.Funcs().setConnected(false);
                                    }
                                }
                            }
                        } else if (!CoreFactory.Funcs().isLoginRequired() && CoreFactory.Funcs().isConnected()) {
                            // Both checks read the prefs user, so a null user cannot throw here; a
                            // null or empty user counts as connected without login.
                            if (CoreFactory.Prefs().getUser() != null) {
                                if (!CoreFactory.Prefs().getUser().isEmpty()) {
                                    Log.d("e-BridgeCapture&Store", "LoadingTask >> Login is not required but try to silent login");
                                    User initializeUser = new User("*****", "*****");
                                    // The result of this first silent login with the fixed
                                    // credentials shown only decides a log line; the connected
                                    // flag follows the second call.
                                    if (CoreFactory.Funcs().loginSilent(initializeUser)) {
                                        Log.d("e-BridgeCapture&Store", "LoadingTask >> Refresh silent login...");
                                    }
                                    User userConfiguration = new User(CoreFactory.Prefs().getUser(), CoreFactory.Prefs().getPassword());
                                    if (CoreFactory.Funcs().loginSilent(userConfiguration)) {
                                        CoreFactory.Funcs().setConnected(true);
                                    } else {
                                        CoreFactory.Funcs().setBottomMessage(": " + mContext.getResources().getString(R.string.login_failed));
                                        CoreFactory.Funcs().setConnected(false);
                                    }
                                } else {
                                    CoreFactory.Funcs().setConnected(true);
                                    Log.d("e-BridgeCapture&Store", "LoadingTask >> Login is not required");
                                }
                            } else {
                                CoreFactory.Funcs().setConnected(true);
                                Log.d("e-BridgeCapture&Store", "LoadingTask >> Login is not required");
                            }
                        }

                    }
            }
        } catch (Exception ex) {
            Log.e("e-BridgeCapture&Store", " LoadingTask >> Error Catched Exception " + ex.getMessage());
            Log.getStackTraceString(ex);
        }

        // The same value is returned on every path and onPostExecute does not read it.
        return 1234;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        this.progressBar.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Integer result) {

        super.onPostExecute(result);

        if (finishedListener != null) {
            finishedListener.onTaskFinished(); // inform the caller that it has finished
        }
    }

    /**
     * Placeholder check; always reports that the resources still need loading.
     */
    private boolean resourcesDontAlreadyExist() {
        return true;
    }
}
