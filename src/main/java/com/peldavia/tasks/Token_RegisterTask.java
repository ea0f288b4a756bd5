/*
 * Registers a notification token in the background by handing it to
 * CoreFactory.Funcs().sendTokenForNotification, then logs on the main thread whether that worked.
 * doInBackground turns any exception into false, so onPostExecute only has to branch on the
 * Boolean result.
 */
package com.peldavia.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.peldavia.core.CoreFactory;

public class Token_RegisterTask extends AsyncTask<Void, Void, Boolean> {
    private Context mContext;
    private String mToken;

    public Token_RegisterTask(String token) {
        mToken = token;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A task cancelled before it starts skips the send and reports failure.
        if(isCancelled()) return false;
        try {
            // A normal return from the send is the only path that yields true.
            CoreFactory.Funcs().sendTokenForNotification(mToken);
            return true;
        } catch (Exception ex) {
            Log.e("Error", "TokenRegisterTask >> Catched Exception: "+ex.getMessage());
            Log.getStackTraceString(ex);
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        if (success && !isCancelled()) {
            Log.d("e-BridgeCapture&Store", "TokenRegisterTask >> Register End!");
        } else {
            Log.d("e-BridgeCapture&Store", "TokenRegisterTask >> Register End with no success!");
        }
    }
}
