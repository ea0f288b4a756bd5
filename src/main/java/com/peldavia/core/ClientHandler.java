/*
 * Keeps one lazily created, process-wide holder for scan settings, the current activity, a
 * blocking progress dialog, a template-refresh flag and a job id, so screens share them without
 * passing them around. getInstance creates it on first use. releaseInstance drops it, so the next
 * getInstance call starts from empty state.
 */
package com.peldavia.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.peldavia.R;

import java.util.HashMap;

/**
 * <p>This singleton stores class-wide variables like the current activity and the scan settings.</p>
 */
public class ClientHandler {

    public static final String ACTION_SCAN_COMPLETED = "com.peldavia.ACTION_SCAN_COMPLETED";

    /**
     * These are the keys for the scanSettings map. They are public static but not final, so
     * reassigning one changes the key that every later lookup uses.
     */
    public static String SCANSETTINGS_RESOLUTION = "scansettings_resolution";
    public static String SCANSETTINGS_COLOR = "scansettings_color";
    public static String SCANSETTINGS_SIZE = "scansettings_size";
    public static String SCANSETTINGS_SIDE = "scansettings_side";



    private static ClientHandler instance = null;
    private HashMap<String, String> scanSettings = null;
    private FragmentActivity currentActivity = null;
    private ProgressDialog progressDialog = null;





    private boolean refreshTemplates = false;
    private int jobId = 0;



    private ClientHandler(){
        scanSettings = new HashMap<>(); //scan settings
    }

    public static ClientHandler getInstance(){
        if(instance == null){
           Log.d("Detailed", "ClientHandler: New instance created.");
            instance = new ClientHandler();
        }
        return instance;
    }

    /**
     * Empties and drops the settings map, forgets the dialog reference, then clears the static
     * instance. The dialog itself is neither shown nor dismissed here.
     */
    public void releaseInstance(){
        if(scanSettings != null){
            scanSettings.clear();
            scanSettings = null;
        }

        progressDialog = null;
        instance = null;
    }

    public void setScanSettings(String key, String value){
        scanSettings.put(key, value);
    }

    public String getScanSettings(String key){
        return scanSettings.get(key);
    }

    public FragmentActivity getCurrentActivity(){
        return currentActivity;
    }

    public void setCurrentActivity(FragmentActivity activity){
        currentActivity = activity;
    }
    public void setRefreshTemplates(boolean refresh) {
        this.refreshTemplates = refresh;
    }

    public boolean isRefreshTemplates() {
        return this.refreshTemplates;
    }

    public int getJobId() { return this.jobId; }

    public void setJobId(int jobId) { this.jobId = jobId; }

    /**
     * Builds the dialog but does not show it. It is indeterminate and cannot be cancelled by the
     * back key or an outside touch, so whoever calls show() on getProgressDialog() must also
     * dismiss it.
     */
    public void createProgressDialog(Context context) {
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setMessage(context.getResources().getString(R.string.storing));
        this.progressDialog.setTitle(context.getResources().getString(R.string.please_wait));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public ProgressDialog getProgressDialog() { return this.progressDialog; }

}
