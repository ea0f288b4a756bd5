/*
 * Shares the progress-bar and listener wiring of LoadingTask and takes
 * LoadingTask.LoadingTaskFinishedListener in its constructor. doInBackground only logs
 * inputData[0], compares it with "BT" without using the result, and returns 1234. onPostExecute
 * calls onTaskFinished when a listener was supplied.
 */
package com.peldavia.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

public class PrinterDiscovery extends AsyncTask<String, Integer, Integer> {

    private final ProgressBar progressBar;
    private final LoadingTask.LoadingTaskFinishedListener finishedListener;
    public Context mContext;

    public PrinterDiscovery(ProgressBar progressBar,
                            LoadingTask.LoadingTaskFinishedListener finishedListener, Context context) {
        this.progressBar = progressBar;
        this.finishedListener = finishedListener;
        this.mContext = context;
    }

    /**
     * Leaves finishedListener null, so completion is not reported to anyone.
     */
    public PrinterDiscovery(ProgressBar progressBar, Context context) {
        this.progressBar = progressBar;
        this.finishedListener = null;
        this.mContext = context;
    }


    @Override
    protected Integer doInBackground(String... inputData) {
        String urlString = inputData[0];
        // Logging a null argument is fine because string concatenation prints "null"; no arguments
        // at all throws here, outside the try block.
        Log.d("e-BridgeCapture&Store", "PrinterDiscovery >> Starting task with url: " + inputData[0]);
        try {
            // The comparison result is discarded; a null urlString throws here, and the catch
            // below logs it under the LoadingTask tag.
            urlString.equals("BT");
        } catch (Exception ex) {
            Log.e("e-BridgeCapture&Store", " LoadingTask >> Error Catched Exception " + ex.getMessage());
            Log.getStackTraceString(ex);
        }

        return 1234;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

        super.onProgressUpdate(progress);
        // Runs only for values sent through publishProgress; progress[0] is taken as the bar's new
        // position.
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

    /**
     * Same shape as LoadingTask's listener, but the constructors take LoadingTask's type, so an
     * object implementing only this interface cannot be passed to them.
     */
    public interface LoadingTaskFinishedListener {
        void onTaskFinished();
    }
}
