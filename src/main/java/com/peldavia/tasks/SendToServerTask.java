/*
 * Uploads a scanned or shared document to the server for the current workflow in the background.
 * It then stores the workflow's variables, optionally with GPS coordinates, next to the document
 * and may delete the local files. doInBackground first tries the upload through CoreFactory's
 * store calls; a false result or an exception drops into a second attempt over plain FTP or FTPS,
 * picked by the SSL preference, into a newly named folder. Progress travels through
 * publishProgress as four integers (percent, stage, current page, page count), fed by the two
 * copy-stream listeners. onProgressUpdate and onPostExecute pass it on to the delegate on the UI
 * thread.
 */
package com.peldavia.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.peldavia.MainActivity;
import com.peldavia.R;
import com.peldavia.core.Configuration;
import com.peldavia.core.CoreFactory;
import com.peldavia.sdk.api.clients.communication.WorkflowSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.io.CopyStreamAdapter;

/**
 * Single-use AsyncTask whose fields are written on the worker thread and read by the stream
 * listeners while a transfer runs.
 */
public class SendToServerTask extends AsyncTask<Void, Integer, Boolean> {
    private static final String APP_TAG = "e-BridgeCapture&Store";

    /**
     * Receives every progress and result callback; it is used without a null check, so it must be
     * assigned before execute or onPreExecute fails.
     */
    public AsyncResponseLoading delegate = null;
    private Context mContext;
    private ArrayList<String> mFilenames;
    /**
     * Number of pages the per-page loops upload and show as the total; each loop indexes
     * mFilenames up to this count, so it must not exceed the list size.
     */
    private int mImageCount;
    /**
     * 1-based index of the page being uploaded, shared with the stream listeners so their progress
     * updates name the current page.
     */
    private int mCurrentItem = 0;
    private int mPercent = 0;
    /**
     * Byte length the FTP listener divides by; set here from the first file and reset per page in
     * the FTP page loops.
     */
    private long mFileLenght;
    private String variables = "";
    /**
     * Error text handed to the delegate on failure; it stays null when a step fails without an
     * exception.
     */
    private String mError;

    private Date datefolder = new Date();
    private SimpleDateFormat sdfF = new SimpleDateFormat("dd-MM-yy-HH.mm.ss SSS");
    /**
     * Remote folder name, fixed when the task is constructed and shared by the store and variables
     * calls; the FTP fallback replaces it so the variables land in the folder the files actually
     * went to.
     */
    private String folder_unique = sdfF.format(datefolder);

    private Date date = new Date();
    private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy-HH.mm.ss SSS");

    //Gps Coordinator init
    private String latitude;
    private String longitude;

    public SendToServerTask(Context context, int numFiles, ArrayList<String> mFilenames) {
        this.mContext = context;
        this.mImageCount = numFiles;
        this.mFilenames = mFilenames;

        if (mFilenames != null && !mFilenames.isEmpty()) {
            File tmpFile = new File(mFilenames.get(0));
            this.mFileLenght = tmpFile.length();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows 0 of 100 before any work starts on the background thread.
        delegate.processUpdate(0, 100, "Prepare storing...", null);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The workflow is read once here and its id names the remote folder for every later step.
        WorkflowSettings workflow = CoreFactory.Funcs().getWorkflow();
        boolean isNoScanWorkflow = workflow.isNoScanWorkflow();
        if (!isNoScanWorkflow) {
            Log.d(APP_TAG, "SendToServerTask >> Path to file: " + mFilenames.get(0));
        } else {
            Log.d(APP_TAG, "SendToServerTask >> Start without path to file (noScanWorkflow)");
        }
        boolean ok;
        FTPClient ftpClient = null;
        FTPSClient ftpsClient = null;

        // RestAPI implement
        String filePath;
        // Every REST failure, whether an exception from the store calls or a false result turned
        // into one below, lands in the catch and starts the FTP retry. For a no-scan workflow only
        // the variables save and folder preparation run here.
        try {
            Log.d(APP_TAG, "SendToServerTask >> Store Document via Rest API...");
            Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService Current workflow: " + workflow.getName() + " [" + workflow.getId() + "]");

            CoreFactory.Funcs().saveVariables(workflow);

            sdf.format(date);
            Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService prepareFtpStore ");
            CoreFactory.Funcs().prepareFtpStore(workflow.getId(), folder_unique);
            Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService prepareFtpStore Done ");

            if (!workflow.isNoScanWorkflow()) {
                filePath = "Workflow-" + workflow.getId() + "/" + folder_unique + "/";

                // Stages 1 and 2 are published but not shown by onProgressUpdate; only stages 0
                // and 3 reach the delegate.
                publishProgress(mPercent, 1, 0, 0);
                // file types 0, 1 and 2 are image files, sent page by page
                if (mFilenames.size() == 1 &&
                    CoreFactory.Prefs().getRepoFileTypeFromNameFile(mFilenames.get(0)) != 0 &&
                    CoreFactory.Prefs().getRepoFileTypeFromNameFile(mFilenames.get(0)) != 1 &&
                    CoreFactory.Prefs().getRepoFileTypeFromNameFile(mFilenames.get(0)) != 2) {
                    // Reached only for exactly one file whose repository type is outside 0 to 2;
                    // the whole document is stored as one item with page index -1 instead of a
                    // page number.
                    Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService not for image file");
                    Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService Creating file: " + folder_unique + " from: " + mFilenames.get(0));

                    publishProgress(mPercent, 2, 0, 0);
                    if (CoreFactory.Prefs().isShareWithFile()) {
                        Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService for ShareWithFile");
                        // ShareWithFile entries are parsed as URIs rather than file paths, so the
                        // data is read as a stream and its size passed separately for the REST
                        // listener's percentage.
                        InputStream is = CoreFactory.Prefs().readFromUri(mContext, Uri.parse(mFilenames.get(0)));
                        long streamLength = CoreFactory.Prefs().readSizeFromUri(mContext, Uri.parse(mFilenames.get(0)));
                        ok = CoreFactory.Funcs().executeFtpStore(workflow.getId(), folder_unique, true, false, folder_unique, null, is, streamLength, -1, restUploadListener);

                    } else {
                        ok = CoreFactory.Funcs().executeFtpStore(workflow.getId(), folder_unique, true, false, folder_unique, null, mFilenames.get(0), -1, restUploadListener);
                    }

                    if (!ok) {
                        // The message is only logged; the catch then re-uploads everything over
                        // FTP.
                        throw new Exception("Try with FTP");
                    }

                } else {
                    Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService for image file");
                    if (CoreFactory.Prefs().isShareWithFile()) {
                        Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService for ShareWithFile");

                        ok = true;
                        // ok is combined with &=, so a failed page does not stop later pages: with
                        // 3 pages and page 2 failing, pages 1 and 3 are still sent, ok ends false,
                        // and all three are sent again over FTP.
                        for (int i = 0; i < mImageCount; i++) {
                            Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService Creating file: " + folder_unique + " from: " + mFilenames.get(i));
                            mCurrentItem = i + 1;

                            InputStream is = CoreFactory.Prefs().readFromUri(mContext, Uri.parse(mFilenames.get(i)));
                            long streamLength = CoreFactory.Prefs().readSizeFromUri(mContext, Uri.parse(mFilenames.get(i)));
                            ok &= CoreFactory.Funcs().executeFtpStore(workflow.getId(), folder_unique, true, false, folder_unique, null, is, streamLength, mCurrentItem, restUploadListener);

                            publishProgress(mPercent, 2, mCurrentItem, mImageCount);
                        }

                    } else {
                        ok = true;
                        for (int i = 0; i < mImageCount; i++) {
                            Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService Creating file: " + folder_unique + " from: " + mFilenames.get(i));
                            mCurrentItem = i + 1;

                            ok &= CoreFactory.Funcs().executeFtpStore(workflow.getId(), folder_unique, true, true, folder_unique, null, mFilenames.get(i), mCurrentItem, restUploadListener);

                            publishProgress(mPercent, 2, mCurrentItem, mImageCount);
                        }

                    }

                    if (!ok) {
                        throw new Exception("Try with FTP");
                    }

                }
            }

        } catch (Exception restException) {
            Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService via RestApi Failed: " + restException.getMessage());

            // FTP legacy implement
            Date t0 = new Date();
            // A new folder named from the current time, so the FTP copy goes to a different folder
            // than the one prepared for REST.
            String ftpFolder = new SimpleDateFormat("dd-MM-yy-HH.mm.ss SSS").format(t0);
            // StoreVariableFile2 below names the folder the FTP upload goes to
            folder_unique = ftpFolder;
            sdfF = null;
            datefolder = null;
            Date t1 = new Date();
            new SimpleDateFormat("dd-MM-yy-HH.mm.ss SSS").format(t1);
            Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService prepareFtpStore ");
            CoreFactory.Funcs().prepareFtpStore(workflow.getId(), ftpFolder);
            Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService prepareFtpStore Done ");

            // Remote layout is Workflow-<id>/<folder>/ followed by a file name built below from
            // the same folder name.
            filePath = "Workflow-" + workflow.getId() + "/" + ftpFolder + "/";

            try {
                if (!CoreFactory.Prefs().getSsl()) {
                    ftpClient = new FTPClient();
                    Log.d(APP_TAG, "SendToServerTask >> Store Document Connecting to FTP: " + CoreFactory.Funcs().getConnectedServer() + ":" + (CoreFactory.Prefs().getPort() - 2));
                    // Connects to the preference port reduced by 2, not to the port itself.
                    ftpClient.connect(CoreFactory.Funcs().getConnectedServer(), (CoreFactory.Prefs().getPort() - 2));
                    Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService FTP connect done: " + ftpClient.getReplyString());
                    ok = ftpClient.login("user", "pass");
                    Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService FTP connection: " + ok);
                    publishProgress(mPercent, 1, 0, 0);
                    // A refused login ends the task here with mError left null.
                    if (!ok) {
                        return false;
                    }
                    // Passive mode makes the client open the data connection, and binary type
                    // keeps the file bytes unaltered by line-ending conversion; both are set after
                    // login and before any storeFile.
                    ftpClient.enterLocalPassiveMode();
                    ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                } else {
                    ftpsClient = new FTPSClient();
                    // Makes this side act as the client in the TLS handshake.
                    ftpsClient.setUseClientMode(true);

                    Log.d(APP_TAG, "SendToServerTask >> Store Document Connecting to FTPS: " + CoreFactory.Funcs().getConnectedServer() + ":" + (CoreFactory.Prefs().getPort() - 2));
                    ftpsClient.connect(CoreFactory.Funcs().getConnectedServer(), (CoreFactory.Prefs().getPort() - 2));

                    Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService FTPS connect done: " + ftpsClient.getReplyString());
                    ok = ftpsClient.login("user", "pass");
                    Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService FTPS connection: " + ok);
                    publishProgress(mPercent, 1, 0, 0);
                    if (!ok) {
                        return false;
                    }
                    // PBSZ 0 followed by PROT P asks the server to protect the data channel as
                    // well as the control channel; both must come after login and before the first
                    // transfer.
                    ftpsClient.execPBSZ(0);
                    ftpsClient.execPROT("P");
                    ftpsClient.enterLocalPassiveMode();
                    ftpsClient.setFileType(FTP.BINARY_FILE_TYPE);
                }

                // store file from InputStream
                if (!CoreFactory.Prefs().getSsl()) {
                    if (mFilenames.size() == 1 &&
                        CoreFactory.Prefs().getRepoFileTypeFromNameFile(mFilenames.get(0)) != 0 &&
                        CoreFactory.Prefs().getRepoFileTypeFromNameFile(mFilenames.get(0)) != 1 &&
                        CoreFactory.Prefs().getRepoFileTypeFromNameFile(mFilenames.get(0)) != 2) {
                        Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService not for image file");
                        Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService Creating file: " + ftpFolder + " from: " + mFilenames.get(0));
                        // A single non-image document is stored under the folder name itself, e.g.
                        // Workflow-7/F/F for workflow 7 and folder F; the listener divides by the
                        // length taken from this same file in the constructor.
                        File scanFile = new File(mFilenames.get(0));
                        InputStream is = new FileInputStream(scanFile);

                        publishProgress(mPercent, 2, 0, 0);
                        ftpClient.setCopyStreamListener(streamListener);
                        ok = ftpClient.storeFile(filePath + ftpFolder, is);
                        Log.d("detailed", "SendToServerTask >> StoreDocumentService File: " + mFilenames.get(0) + " upload status: " + ok);
                        is.close();
                        if (!ok) {
                            return false;
                        }

                    } else {
                        Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService for image file");
                        for (int i = 0; i < mImageCount; i++) {
                            int current = i + 1;
                            mCurrentItem = current;
                            Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService Creating file: " + ftpFolder + " from: " + mFilenames.get(i));

                            File scanFile = new File(mFilenames.get(i));
                            // Reset per page so the listener's percentage starts again from 0 for
                            // each page.
                            mFileLenght = scanFile.length();
                            InputStream is = new FileInputStream(scanFile);

                            publishProgress(mPercent, 2, mCurrentItem, mImageCount);
                            ftpClient.setCopyStreamListener(streamListener);
                            // Pages get a 1-based suffix: with folder F the third page becomes
                            // Workflow-<id>/F/F_3.
                            ok = ftpClient.storeFile(filePath + ftpFolder + "_" + current, is);
                            Log.d("detailed", "SendToServerTask >> StoreDocumentService File: " + mFilenames.get(i) + " upload status: " + ok);
                            is.close();
                            // Stops at the first refused page; unlike the REST loop, later pages
                            // are not attempted.
                            if (!ok) {
                                return false;
                            }
                        }
                    }
                } else {
                    // The FTPS branch repeats the plain FTP layout and naming through ftpsClient.
                    if (mFilenames.size() == 1 &&
                        CoreFactory.Prefs().getRepoFileTypeFromNameFile(mFilenames.get(0)) != 0 &&
                        CoreFactory.Prefs().getRepoFileTypeFromNameFile(mFilenames.get(0)) != 1 &&
                        CoreFactory.Prefs().getRepoFileTypeFromNameFile(mFilenames.get(0)) != 2) {
                        Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService SSL not for image file");
                        Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService Creating file: " + ftpFolder + " from: " + mFilenames.get(0));
                        File scanFile = new File(mFilenames.get(0));
                        InputStream is = new FileInputStream(scanFile);

                        publishProgress(mPercent, 2, 0, 0);
                        ftpsClient.setCopyStreamListener(streamListener);
                        ok = ftpsClient.storeFile(filePath + ftpFolder, is);
                        Log.d("detailed", "SendToServerTask >> StoreDocumentService File: " + mFilenames.get(0) + " upload status: " + ok);
                        is.close();
                        if (!ok) {
                            return false;
                        }

                    } else {
                        Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService SSL for image file");
                        for (int i = 0; i < mImageCount; i++) {
                            int current = i + 1;
                            Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService Creating file: " + ftpFolder + " from: " + mFilenames.get(i));
                            mCurrentItem = current;

                            File scanFile = new File(mFilenames.get(i));
                            mFileLenght = scanFile.length();
                            InputStream is = new FileInputStream(scanFile);

                            publishProgress(mPercent, 2, mCurrentItem, mImageCount);
                            ftpsClient.setCopyStreamListener(streamListener);
                            ok = ftpsClient.storeFile(filePath + ftpFolder + "_" + current, is);
                            Log.d("detailed", "SendToServerTask >> StoreDocumentService File: " + mFilenames.get(i) + " upload status: " + ok);
                            is.close();
                            if (!ok) {
                                return false;
                            }
                        }
                    }
                }

            } catch (Exception ftpe) {
                Log.d("Error", "SendToServerTask >> StoreDocumentService Catched Exception: " + ftpe.getMessage());
                Log.getStackTraceString(ftpe);
                // Any exception during the FTP attempt ends the task, with its message as the
                // error text.
                this.mError = ftpe.getLocalizedMessage();
                return false;
            }
        }

        try {
            // Get Coordinator object from MainActivity and put Latitude and Longitude values into Variables
            if ((CoreFactory.Prefs().getEnableGPS() == 1 || (CoreFactory.Prefs().getEnableGPS() == -1 && Configuration.SPARAM_ENABLEGPS == 1)) && MainActivity.gpsTracker != null) {
                if (MainActivity.gpsTracker.getLocation() != null) {
                    // A zero in either coordinate is treated as no fix, and no coordinates are
                    // sent.
                    if (MainActivity.gpsTracker.getLatitude() != 0 && MainActivity.gpsTracker.getLongitude() != 0) {
                        latitude = String.valueOf(MainActivity.gpsTracker.getLatitude());
                        longitude = String.valueOf(MainActivity.gpsTracker.getLongitude());
                        Log.d(APP_TAG, "MainActivity >> Latitude: " + latitude);
                        Log.d(APP_TAG, "MainActivity >> Longitude: " + longitude);
                        // Pairs are joined with #~# and each name is separated from its value by
                        // #|#, e.g. latitude 45.1 and longitude 9.2 give
                        // MOBILEGPSLATITUDE#|#45.1#~#MOBILEGPSLONGITUDE#|#9.2.
                        variables = "MOBILEGPSLATITUDE#|#" + latitude + "#~#MOBILEGPSLONGITUDE#|#" + longitude;
                    } else {
                        Log.d(APP_TAG, "MainActivity >> No Latitude e Longitude ");
                    }
                } else {
                    Log.d(APP_TAG, "MainActivity >> No Latitude e Longitude ");
                }
            }

            // Store Variables
            sdf = null;
            date = null;
            // Stage 3 makes onProgressUpdate show the completing text at 100 of 100.
            publishProgress(mPercent, 3, 0, 0);
            Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService storeVariables");

            // folder_unique here is the REST folder, or after a fallback the FTP folder, so the
            // variables sit beside the uploaded files.
            if (!workflow.isNoScanWorkflow()) {
                // Same single-document test as the upload; the fourth argument is false for one
                // document and true for page-by-page storage.
                if (mFilenames.size() == 1 &&
                    CoreFactory.Prefs().getRepoFileTypeFromNameFile(mFilenames.get(0)) != 0 &&
                    CoreFactory.Prefs().getRepoFileTypeFromNameFile(mFilenames.get(0)) != 1 &&
                    CoreFactory.Prefs().getRepoFileTypeFromNameFile(mFilenames.get(0)) != 2) {
                    Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService single page: false");
                    CoreFactory.Funcs().storeVariables2(workflow.getId(), folder_unique, true, false, folder_unique, null, variables);
                } else {
                    Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService single page: true");
                    CoreFactory.Funcs().storeVariables2(workflow.getId(), folder_unique, true, true, folder_unique, null, variables);
                }

                Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService Done!");

                //verify if delete process is enable, and if is, delete file(s)
                if (CoreFactory.Prefs().getDeleteFileProcess() == 1) {
                    publishProgress(mPercent, 3, 0, 0);
                    for (int i = 0; i < mFilenames.size(); i++) {
                        File f = new File(mFilenames.get(i));
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                    Log.d(APP_TAG, "SendToServerTask >> File / Files process deleted!");
                }

            } else {
                publishProgress(mPercent, 3, 0, 0);
                Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService (noScanWorkflow)");
                CoreFactory.Funcs().storeVariables2(workflow.getId(), folder_unique, true, true, folder_unique, null, variables);
            }


        } catch (Exception e) {
            Log.d("Error", "SendToServerTask >> StoreDocumentService Catched Exception: " + e.getMessage());
            Log.getStackTraceString(e);
            this.mError = e.getLocalizedMessage();
            return false;

        } finally {
            // Runs after the variables stage whether it succeeds or throws, and closes whichever
            // client the current SSL preference selects; errors while disconnecting are swallowed.
            if (!CoreFactory.Prefs().getSsl()) {
                if (ftpClient != null) {
                    try {
                        Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService Disconnecting FTP");
                        ftpClient.disconnect();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

            } else {
                if (ftpsClient != null) {
                    try {
                        Log.d(APP_TAG, "SendToServerTask >> StoreDocumentService Disconnecting FTPS");
                        ftpsClient.disconnect();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }

        }

        return true;
    }

    /**
     * Percentage of the current FTP file. For example, 300000 of 1200000 bytes gives 25. The
     * product is computed in long before dividing, and a zero mFileLenght makes the division throw
     * ArithmeticException.
     */
    CopyStreamAdapter streamListener = new CopyStreamAdapter() {
        @Override
        public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {
            mPercent = (int) (totalBytesTransferred * 100 / mFileLenght);
            Log.d(APP_TAG, "SendToServerTask >> Progress percentage:" + mPercent);

            publishProgress(mPercent, 0, mCurrentItem, mImageCount);
        }
    };

    /**
     * Uses the streamSize the store call reports instead of mFileLenght, so URI streams whose size
     * was read separately still get a correct percentage.
     */
    CopyStreamAdapter restUploadListener = new CopyStreamAdapter() {
        @Override
        public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {
            mPercent = (int) (totalBytesTransferred * 100 / streamSize);
            Log.d(APP_TAG, "SendToServerTask >> Progress percentage:" + mPercent);

            publishProgress(mPercent, 0, mCurrentItem, mImageCount);
        }
    };

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values holds percent, stage, current page and page count. For example, (40, 0, 2, 5)
        // shows 40 percent and the storing text followed by 2/5. Stages 1 and 2 fall through
        // without any update.
        if (values[1] == 0) {
            Log.d(APP_TAG, "SendToServerTask >> Progress Update percentage:" + values[0]);
            this.delegate.processUpdate(values[0], 100, mContext.getResources().getString(R.string.storing) + values[2] + "/" + values[3], null);
        } else if (values[1] == 3) {
            this.delegate.processUpdate(100, 100, mContext.getResources().getString(R.string.completing), null);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // In both outcomes the message argument is null; only the last argument tells the delegate
        // whether the task failed.
        if (!success) {
            // An FTP refusal (login, store) ends without an error text; it is still an error
            this.delegate.processUpdate((int) mFileLenght, 100, null, mError != null ? mError : mContext.getResources().getString(R.string.upload_failed));
        } else {
            this.delegate.processUpdate((int) mFileLenght, 100, null, null);
        }
    }

}
