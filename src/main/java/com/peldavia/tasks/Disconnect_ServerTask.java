/*
 * Disconnects from the server in the background and can tear down the core afterwards.
 * doInBackground returns true even when disconnect throws, keeping the message in mError.
 * onPostExecute therefore uses mError, not the result, to tell a clean disconnect from a failed
 * one. Only a clean one with mShouldDestroy equal to 1 calls CoreFactory.destroy().
 */
package com.peldavia.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.peldavia.core.CoreFactory;

public class Disconnect_ServerTask extends AsyncTask<Void, Void, Boolean> {

    private Context mContext;
    private String mError;
    /**
     * Only the value 1 triggers CoreFactory.destroy(); any other value leaves the core in place.
     */
    private int mShouldDestroy;

    public Disconnect_ServerTask(int shouldDestroy) {
        mShouldDestroy = shouldDestroy;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // Prevent from zombie AsyncTask
        if (isCancelled())
            return false;

        try {
            CoreFactory.Funcs().disconnect();
            return true;
        } catch (Exception ex) {
            Log.e("Error", "DisconnectServerTask >> Catched Exception: " + ex.getMessage());
            mError = ex.getMessage();
            Log.getStackTraceString(ex);
            // A failure also returns true; mError alone marks it, which keeps destroy() from
            // running after a failed disconnect.
            return true;
        }
    }

    @Override
    protected void onPostExecute(final Boolean success) {

        // A false result only arises from the early cancellation check, which leads to the last
        // branch.
        if (success && !isCancelled() && mError == null) {
            Log.d("e-BridgeCapture&Store", "DisconnectServerTask >> Disconnect Success!");
            if(mShouldDestroy == 1){
                CoreFactory.destroy();
            }
        } else if (success && !isCancelled() && mError != null) {
            Log.d("e-BridgeCapture&Store", "DisconnectServerTask >> Disconnect with error: "+ mError);
        } else {
            Log.d("e-BridgeCapture&Store", "DisconnectServerTask >> Disconnect no success!");
        }
    }

}
