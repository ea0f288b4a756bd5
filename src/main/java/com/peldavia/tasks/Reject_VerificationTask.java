/*
 * Rejects one verification document on a background thread and reports the outcome in a Snackbar
 * on the given view. doInBackground connects to the verification server and, once connected, asks
 * the core functions to reject the document. Caught failures become a localized message in mError,
 * which onPostExecute later shows on the UI thread. Cancellation shows its own fixed message.
 */
package com.peldavia.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.peldavia.R;
import com.peldavia.core.Configuration;
import com.peldavia.core.CoreFactory;
import com.peldavia.exceptions.LoginException;
import com.peldavia.exceptions.UnknownRepositoryException;
import com.peldavia.sdk.api.verification.communication.VerificationDocument;

/**
 * Class: Reject_VerificationTask
 *
 * Async Task, to reject a verification document on the verification server
 *
 *
 */
public class Reject_VerificationTask  extends AsyncTask<Void, Void, Boolean> {
    /**
     * Document passed to rejectDocument; its file name is appended to the success message.
     */
    private VerificationDocument mAppDocument;
    private View mView;
    private Context mContext;
    /**
     * Set only in the catch blocks of doInBackground; it stays null when the server is not
     * connected or refuses the rejection, so the generic "No Success" text is shown instead.
     */
    private String mError;


    public Reject_VerificationTask(Context mContext, VerificationDocument rejdoc, View view) {
        this.mContext = mContext;
        this.mAppDocument = rejdoc;
        this.mView = view;
    }


    @Override
    protected Boolean doInBackground(Void... voids) {

        // Skips the network work if cancel() was called before the task started; returning false
        // keeps the result non-null.
        if (isCancelled()) return false;

        try {
            // Connects with the stored server address and port plus the configured device id; the
            // connection state is then read separately rather than taken from this call.
            CoreFactory.Funcs().connectVerification(
                    CoreFactory.Prefs().getServer_address(),
                    CoreFactory.Prefs().getPort(),
                    Configuration.PARAM_DEVICEID);
            if (CoreFactory.Funcs().isVeriConnected()) {
                Log.d("e-BridgeCapture&Store", "VerificationActivity >> Start Reject Verification Document...");
                // A false result from the server reaches onPostExecute with mError still null.
                return CoreFactory.Funcs().rejectDocument(mAppDocument);
            }

        } catch (LoginException e) {
            // Joins the login error and repository-login-failed strings with a space to form the
            // message shown to the user.
            mError = mContext.getResources().getString(R.string.login_error) + " " + mContext.getResources().getString(R.string.repologin_failed);
            Log.d("Error", "VerificationRejectTask >> LoginException: " + e.getMessage());
            Log.getStackTraceString(e);
        } catch (UnknownRepositoryException e) {
            mError = mContext.getResources().getString(R.string.login_error) + " " + e.getMessage();
            Log.d("Error", "VerificationRejectTask >> UnknownVerificationException: " + e.getMessage());
            Log.getStackTraceString(e);
        } catch (Exception e) {
            // Any other exception falls back to a fixed resource string; its own text is only
            // logged.
            mError = mContext.getResources().getString(R.string.UnknownRepositoryException);
            Log.d("Error", "VerificationRejectTask >> Catched Exception: " + e.getMessage());
            Log.getStackTraceString(e);
        }

        // Reached when the connection check fails or after any caught exception.
        return false;
    }

    @Override
    protected void onPostExecute(final Boolean success) {

        // Both branches require the task not to be cancelled, so a cancelled task shows only the
        // onCancelled message.
        if (success && !isCancelled()) {
            Log.d("e-BridgeCapture&Store", "VerificationActivity >> Document Rejected End!");
            Snackbar.make(mView,  mContext.getString(R.string.reject_success) + mAppDocument.getFileName(), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }
        else
        {
            if (!isCancelled()) {
                Snackbar.make(mView, mError != null ? mError : "No Success", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            }
        }
    }

    @Override
    protected void onCancelled() {

        Snackbar.make(mView,  "No Success Cancelled", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }
}
