/*
 * Serves Android print jobs by sending each queued document to a remote print server in three
 * chained asynchronous steps: an installation ID lookup, a connect task, then an upload task.
 * onPrintJobQueued starts the job and requests the ID. When the ID arrives, it is stored in the
 * cached settings and in the static Configuration.PARAM_DEVICEID before the connect task runs.
 * Both tasks report through a resultOf wrapper, which puts the owning job back into mPrintJob and
 * then calls processFinish. A successful connect leads to printFile, and the upload result
 * completes or fails the job, with each stage setting a status text from string resources.
 */
package com.peldavia.printer;

import android.printservice.PrintDocument;
import android.printservice.PrintJob;
import android.printservice.PrintService;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.peldavia.R;
import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.objects.impl.CachedAppSettings;
import com.peldavia.tasks.AsyncResponse;
import com.peldavia.tasks.Connect_ServerTask;
import com.peldavia.tasks.SendToPrintServerTask;

import java.io.FileInputStream;

/**
 * Implements AsyncResponse so that processFinish can handle both tasks, though the tasks are given
 * resultOf wrappers as delegates rather than the service itself.
 */
public class MobilePrintService extends PrintService implements AsyncResponse {

    private String local_TAG = "MobilePrintService";
    /**
     * The job whose step has just ended: each job's connect and upload results are handed to
     * processFinish with their own job set here, so jobs queued before others finish keep theirs.
     */
    private PrintJob mPrintJob = null;

    @Override
    protected android.printservice.PrinterDiscoverySession onCreatePrinterDiscoverySession() {
        return new PrinterDiscoverySession(this);
    }

    @Override
    protected void onRequestCancelPrintJob(PrintJob printJob) {
        Log.d("e-BridgeCapture&Store",  this.local_TAG + " >> onRequestCancelPrintJob " );
    }

    @Override
    protected void onPrintJobQueued(PrintJob printJob) {
        // take over the queued print job
        mPrintJob = printJob;
        Log.d("e-BridgeCapture&Store",  this.local_TAG + " >> onPrintJobQueued " );
        // Starting the job moves it out of the queued state, which the later complete() call
        // needs.
        mPrintJob.start();

        mPrintJob.getInfo().getAttributes();

        CoreFactory.create();
        final CachedAppSettings appSettings = CoreFactory.Prefs().getCachedSettings(MobilePrintService.this);

        Log.d("e-BridgeCapture&Store",  this.local_TAG + " >> try to get a FirebaseInstanceID...");

        // The connect step runs only after the installation ID arrives, so
        // Configuration.PARAM_DEVICEID is set before the connection and the upload read it. If the
        // lookup fails, the job fails.
        FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure no connect task is created, so processFinish is never reached
                        // for this job.
                        if (!task.isSuccessful()) {
                            Log.w("e-BridgeCapture&Store",  MobilePrintService.this.local_TAG + " >> getInstanceId failed", task.getException());
                            printJob.fail(getResources().getString(R.string.printservicestatus_connectionerror));
                            return;
                        }

                        // Use the installation ID as client/device ID
                        appSettings.setClientID(task.getResult());
                        // The static field is shared by every job; each successful lookup
                        // overwrites it, and printFile later passes it to the upload task.
                        Configuration.PARAM_DEVICEID = appSettings.getClientID();
                        Log.d("e-BridgeCapture&Store",  MobilePrintService.this.local_TAG + " >> FirebaseInstanceID Done: " +  Configuration.PARAM_DEVICEID);

                        try {
                            Log.w("e-BridgeCapture&Store",  MobilePrintService.this.local_TAG + " >> getInstanceId failed", task.getException());

                            Connect_ServerTask connectTask;
                            connectTask = new Connect_ServerTask(MobilePrintService.this, appSettings);
                            // The wrapper, not the service, is the delegate, so this job is put
                            // back into mPrintJob before processFinish runs, even if later jobs
                            // have replaced it since.
                            connectTask.delegate = resultOf(printJob);
                            connectTask.execute((Void) null);
                        } catch (Exception exx)
                        {
                            Log.e("e-BridgeCapture&Store",  MobilePrintService.this.local_TAG + " >> onPrintJobQueued Exception from connection:  " + exx.getMessage());
                        }
                    }

                });
    }

    @Override
    public void processFinish(Boolean output, int requestBy, String label) {
        // requestBy tells the two task kinds apart by their ids in the core Constants, and any
        // other value is ignored. On failure the task's label is appended when it is non-empty: a
        // label "timeout" gives "<error text>: timeout", while a null or "" label gives the error
        // text alone.
        if (requestBy == Constants.Connect_ServerTask) {
            if (output) {
                Log.d("e-BridgeCapture&Store",  this.local_TAG + " >> Connection Done! " );
                mPrintJob.setStatus(this.getResources().getString(R.string.printservicestatus_connectiondone));
                // printFile reads mPrintJob, which resultOf has just set to this connect step's
                // job, so the upload goes out for the same job.
                printFile();
            } else {
                mPrintJob.setStatus(this.getResources().getString(R.string.printservicestatus_connectionerror));
                mPrintJob.fail( ""+ this.getResources().getString(R.string.printservicestatus_connectionerror) + (label != null && !label.isEmpty() ? ": " + label : ""));
            }
        } else if (requestBy == Constants.SendToPrintServerTask) {
            if (output) {
                Log.d("e-BridgeCapture&Store",  this.local_TAG + " >> Complete! " );
                mPrintJob.setStatus(this.getResources().getString(R.string.printservicestatus_transferdone));

                mPrintJob.complete();
            } else {
                mPrintJob.setStatus(this.getResources().getString(R.string.printservicestatus_transfererror));
                mPrintJob.fail( ""+ this.getResources().getString(R.string.printservicestatus_transfererror) + (label != null && !label.isEmpty() ? ": " + label : ""));
            }
        }
    }

    /** Hands a step's result to processFinish with the job that the step belongs to. */
    private AsyncResponse resultOf(PrintJob job) {
        // mPrintJob is assigned before the call because processFinish and printFile take no job
        // argument and read only the field.
        return (output, requestBy, label) -> { mPrintJob = job; processFinish(output, requestBy, label); };
    }

    public void printFile() {

        PrintDocument printDocument = mPrintJob.getDocument();
        mPrintJob.setStatus(this.getResources().getString(R.string.printservicestatus_transferprepare));

        try {
            // The stream wraps the document's file descriptor and is handed to the upload task
            // together with the data size from the document info.
            FileInputStream input = new FileInputStream(printDocument.getData().getFileDescriptor());
            long fileSize = mPrintJob.getDocument().getInfo().getDataSize();
            Log.d("e-BridgeCapture&Store",  this.local_TAG + " >> Complete... " );
            SendToPrintServerTask sendToServer;
            // The user field is the logged-in user's email, or an empty string when nobody is
            // logged in; the server address and port come from the stored preferences.
            sendToServer = new SendToPrintServerTask(this, null, input, fileSize, printDocument.getInfo().getName(), Configuration.PARAM_DEVICEID, com.peldavia.core.CoreFactory.Prefs().getServer_address(), com.peldavia.core.CoreFactory.Prefs().getPort(), "", CoreFactory.Funcs().getLoggedUser() != null ? CoreFactory.Funcs().getLoggedUser().getEmail() : "", "");
            sendToServer.delegate = resultOf(mPrintJob);
            sendToServer.execute((Void) null);
        } catch (Exception ex) {
            // Any exception while opening the data or building the task fails the job with the
            // transfer error text, a colon and the exception message, and no upload starts.
            mPrintJob.fail(getResources().getString(R.string.printservicestatus_transfererror) + ": " + ex.getMessage());
        }
    }
}
