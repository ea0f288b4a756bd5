/*
 * Uploads one file to a repository folder in the background while a modal progress dialog is
 * shown, then reports the outcome to a delegate. onPreExecute replaces the dialog held in the
 * static RepositoryActivity.progress_repo, and onPostExecute or onCancelled dismisses that same
 * dialog. doInBackground picks between a path upload and a stream read from a content Uri,
 * depending on the ShareWithFile preference. Failures become false, with a message kept in mError
 * that onPostExecute shows in a Snackbar and passes to delegate.processFinish.
 */
package com.peldavia.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.peldavia.R;
import com.peldavia.RepositoryActivity;
import com.peldavia.core.CoreFactory;
import com.peldavia.exceptions.UnknownRepositoryException;
import com.peldavia.exceptions.UploadRepositoryException;

import java.io.InputStream;

public class UploadToRepositoryTask extends AsyncTask<Void, Void, Boolean> {
    private static final String Tag = "UploadToRepositoryTask";

    private Context mContext;
    private View mParent;
    private String mFileName = null;
    private String mPath = null;
    private int mIdParent;
    /**
     * mError stays null on success and on generic exceptions; only the two repository exceptions
     * set it, so only they produce a Snackbar.
     */
    private String mError = null;

    public AsyncResponse delegate = null;

    public UploadToRepositoryTask(Context context, String filename, int idParent, String path, View parent) {
        mContext = context;
        mFileName = filename;
        mIdParent = idParent;
        mPath = path;
        mParent = parent;
    }

    @Override
    protected void onPreExecute() {
        if(!isCancelled()) {
            // The dialog field is static and shared, so any earlier dialog is dismissed first to
            // keep a single upload dialog on screen.
            if (RepositoryActivity.progress_repo != null) RepositoryActivity.progress_repo.dismiss();
            RepositoryActivity.progress_repo = ProgressDialog.show(mContext, mContext.getString(R.string.loading), mContext.getString(R.string.upload_file), true);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if(isCancelled()) return false;
        try {
            // With ShareWithFile off, mPath is passed as a plain path; with it on, mPath is parsed
            // as a Uri and its content is streamed instead.
            if(!CoreFactory.Prefs().isShareWithFile()) {
                CoreFactory.Funcs().uploadFileRepository(-1, mPath, mFileName, mIdParent);
            } else {
                Log.d("e-BridgeCapture&Store", Tag + " >> Upload document for ShareWithFile");
                InputStream input = CoreFactory.Prefs().readFromUri(mContext, Uri.parse(mPath));
                Log.d("e-BridgeCapture&Store", Tag + " >> Upload document for ShareWithFile size: "+CoreFactory.Prefs().readSizeFromUri(mContext, Uri.parse(mPath)));
                CoreFactory.Funcs().uploadFileRepository(-1, input, mFileName, mIdParent);
            }
            // Success is judged by whether getUploadFile returns a non-null value after the
            // upload, not merely by the upload call returning without an exception.
            if (CoreFactory.Funcs().getUploadFile() == null) {
                return false;
            } else {
                return true;
            }
        } catch (final UploadRepositoryException ex) {
            String message = ex.getMessage();
            // An empty exception message falls back to the localized upload_failed string, so the
            // Snackbar never shows blank text.
            if(message.compareTo("") == 0) {
                message = mContext.getResources().getString(R.string.upload_failed);
            }
            mError = message;
            Log.e("e-BridgeCapture&Store", Tag + " >> Error UploadRepositoryException: "+ex.getMessage());
            Log.getStackTraceString(ex);
            return false;
        } catch (final UnknownRepositoryException ex) {
            mError = mContext.getResources().getString(R.string.upload_failed);
            Log.e("e-BridgeCapture&Store", Tag + " >> Error UnknownRepositoryException: "+ex.getMessage());
            Log.getStackTraceString(ex);
            // The selected upload file is cleared here, in the generic catch and in onCancelled;
            // the UploadRepositoryException path leaves it set.
            CoreFactory.Prefs().setSelectedUploadFile("");
            return false;
        } catch (Exception ex) {
            Log.e("e-BridgeCapture&Store",  Tag + " >> Error Catched Exception: "+ex.getMessage());
            Log.getStackTraceString(ex);
            CoreFactory.Prefs().setSelectedUploadFile("");
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        if (RepositoryActivity.progress_repo != null) RepositoryActivity.progress_repo.dismiss();
        Log.d("e-BridgeCapture&Store", Tag + " >> Upload document end.");
        if (mError != null) Snackbar.make(mParent, mError, Snackbar.LENGTH_LONG).setAction("Action", null).show();
        // delegate must be assigned before the task finishes.
        delegate.processFinish(success, 3, mError);
    }

    @Override
    protected void onCancelled() {
        if (RepositoryActivity.progress_repo != null) RepositoryActivity.progress_repo.dismiss();
        CoreFactory.Prefs().setSelectedUploadFile("");
    }
}
