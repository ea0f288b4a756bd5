/*
 * Submits a print job to a print server through the core functions on a background thread and
 * hands the outcome to a callback. All job details are captured in the constructor. doInBackground
 * turns any failure into an error string, and onPostExecute passes the result, the task's constant
 * identifier and that error to the delegate on the UI thread.
 */
package com.peldavia.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;

import java.io.FileInputStream;

/**
 * Class: SendToPrintServerTask
 *
 * Async Task, to place a print job to Print Server via a Rest API Call
 *
 */
public class SendToPrintServerTask extends AsyncTask<Void, Integer, Boolean> {
    /**
     * Must be assigned before the task completes, because onPostExecute calls it without a null
     * check.
     */
    public AsyncResponse delegate = null;

    private String filePath;
    /**
     * Passed through unchanged with fd_size as its length; this class never closes it.
     */
    private FileInputStream inputStream_file;
    private long fd_size;
    private String filename;
    private String clientId;
    private String serverAddress;
    private int serverPort;
    private String MACAddress;
    private String username;
    private String variables;
    /**
     * Holds the failure message for onPostExecute; it stays null on success.
     */
    private String error;

    public SendToPrintServerTask(Context mContext, String filePath, FileInputStream inputStream_file,
                                 long fd_size, String filename, String clientId, String serverAddress,
                                 int serverPort, String MACAddress, String username, String variables) {
        this.filePath = filePath;
        this.inputStream_file = inputStream_file;
        this.filename = filename;
        this.clientId = clientId;
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.MACAddress = MACAddress;
        this.username = username;
        this.variables = variables;
        this.fd_size = fd_size;
    }



    @Override
    protected Boolean doInBackground(Void... voids) {
        Log.d("e-BridgeCapture&Store", "SendToPrintServerTask >> Start...");

        try
        {
            Log.d("e-BridgeCapture&Store", "SendToPrintServerTask >> Store Print Document via Rest API...");
            // A false return becomes an exception carrying the server's last error text, so both
            // kinds of failure share the catch below.
            if (CoreFactory.Funcs().createCloudPrintJob(filePath, inputStream_file, fd_size,
                    filename, clientId, serverAddress, serverPort, MACAddress, username, variables))
            {
                return true;
            }else
            {
                throw new Exception(CoreFactory.Funcs().getErrorServer());
            }
        }catch (Exception e) {
            Log.d("e-BridgeCapture&Store", "SendToPrintServerTask >> Store Print Document via RestApi Failed: " + e.getMessage());
            // May be null if the exception carried no message; it is forwarded to the delegate
            // unchanged.
            error = e.getMessage();
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        Log.d("e-BridgeCapture&Store", "SendToPrintServerTask >> Store Print Document via RestApi Ended!");
        // On success the delegate gets null as the error and on failure the captured message; the
        // constant tells a shared callback which task finished.
        if (result)
            delegate.processFinish(result, Constants.SendToPrintServerTask, null);
        else
        {
            delegate.processFinish(result, Constants.SendToPrintServerTask, error);
        }
    }
}
