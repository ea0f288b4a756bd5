/*
 * Saves a verification document's variables and then approves it, running off the UI thread and
 * reporting the result on the UI thread. doInBackground connects to the verification server using
 * the address and port from prefs and the device ID from Configuration. If that leaves a
 * verification connection, it saves the variables and calls approveDocument only after the save
 * succeeds. Exceptions become a localized text in mError, which onPostExecute uses to choose among
 * the success text with the file name, that error, or "No Success". Connection state lives in
 * CoreFactory.Funcs(), so isVeriConnected reflects whatever connectVerification left there.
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
 * Saves the document's variables and then approves it on the verification server. The error or the
 * final outcome is shown as a Snackbar on the given view.
 */
public class Approve_VerificationTask extends AsyncTask<Void, Void, Boolean> {
    private VerificationDocument mAppDocument;
    private View mView;
    private Context mContext;
    /**
     * Written only by the catch blocks of doInBackground and read by onPostExecute; it stays null
     * when no exception occurred, so a plain false result shows "No Success".
     */
    private String mError;


    public Approve_VerificationTask(Context context, VerificationDocument document, View view) {
        mContext = context;
        mAppDocument = document;
        mView = view;
    }


    @Override
    protected Boolean doInBackground(Void... params) {

        // Prevent from zombie AsyncTask
        if (isCancelled())
            return false;

        try {


            boolean output = false;
                // Connecting first lets isVeriConnected on the next line report this attempt; if
                // the connection is not up but nothing was thrown, the save and approval are
                // skipped and output stays false.
                CoreFactory.Funcs().connectVerification(CoreFactory.Prefs().getServer_address(), CoreFactory.Prefs().getPort(),
                        Configuration.PARAM_DEVICEID);
                if (CoreFactory.Funcs().isVeriConnected()) {

                    Log.d("e-BridgeCapture&Store", "ApproveVerificationTask >> Start Save Variable Document...");
                    if (CoreFactory.Funcs().saveVariable(mAppDocument)) {
                        Log.d("e-BridgeCapture&Store", "ApproveVerificationTask >> Save Variable Done!");
                    } else {
                        Log.d("e-BridgeCapture&Store", "ApproveVerificationTask >> Save Variable not successful!");
                        // A failed save is turned into a plain Exception, so it lands in the last
                        // catch and shows the UnknownRepositoryException text, and approveDocument
                        // is never called for this document.
                        throw new Exception("Save Variable not successful");
                    }
                    Log.d("e-BridgeCapture&Store", "ApproveVerificationTask >> Start Approve Verification Document...");

                    output = CoreFactory.Funcs().approveDocument(mAppDocument);
                }
            return output;
        } catch (LoginException loginException) {
            mError = mContext.getResources().getString(R.string.login_error) +
                    " " + mContext.getResources().getString(R.string.repologin_failed);
            Log.d("Error", "ApproveVerificationTask >> LoginException: " + loginException.getMessage());
            Log.getStackTraceString(loginException);
        } catch (UnknownRepositoryException unknownRepositoryException) {
            mError = mContext.getResources().getString(R.string.login_error) +
                    " " + unknownRepositoryException.getMessage();
            Log.d("Error", "VerificationApproveTask >> UnknownVerificationException: " + unknownRepositoryException.getMessage());
            Log.getStackTraceString(unknownRepositoryException);
        } catch (Exception ex) {
            mError = mContext.getResources().getString(R.string.UnknownRepositoryException);
            Log.d("Error", "VerificationApproveTask >> Catched Exception: " + ex.getMessage());
            Log.getStackTraceString(ex);
        }
        // Reached only after one of the catches. Every error path yields false, and onPostExecute
        // shows the error instead of "No Success".
        return false;
    }

    @Override
    protected void onPostExecute(final Boolean success) {

        // When cancel() takes effect, AsyncTask calls onCancelled instead of this method, so the
        // isCancelled checks here only guard the rare late case.
        if (success && !isCancelled()) {
            Log.d("e-BridgeCapture&Store", "ApproveVerificationTask >> Document Approved End!");
            Snackbar.make(mView, mContext.getResources().getString(R.string.approve_success) + mAppDocument.getFileName(), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();

        } else if (!isCancelled()) {
            Snackbar.make(mView, mError != null ? mError : "No Success", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }

    }

    @Override
    protected void onCancelled() {
        // Runs in place of onPostExecute after cancellation and always shows the same fixed text.
        Snackbar.make(mView, "No Success Cancelled", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }


}
