/*
 * Runs the app's main screen. onCreate builds the dialogs, styles the header, camera, folder and
 * status-bar views, and then takes one of three paths: when connected it loads the workflow list,
 * when offline with a share intent it tries to connect through actionType, and otherwise it shows
 * the offline panel. Workflow loading runs in the inner WorkflowsSearchTask, which reports to
 * processFinish; processFinish puts a list fragment or the no-workflow panel into contentFrame.
 * Tapping a workflow calls onListFragmentInteraction, which sends the user to pick or capture
 * files, opens QuestionActivity, or starts SendToServerTask, whose progress arrives in
 * processUpdate. The chosen files are kept in CoreFactory.Prefs().getTakesfile() rather than in
 * this activity, and several handlers read that list's last entry, so the list must not be empty
 * when they run.
 */
package com.peldavia;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.installations.FirebaseInstallations;
import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.ItemFragment;
import com.peldavia.fragments.QuestionFragment;
import com.peldavia.fragments.data.ItemContent;
import com.peldavia.objects.impl.CachedAppSettings;
import com.peldavia.sdk.api.clients.communication.QuestionSettings;
import com.peldavia.sdk.api.clients.communication.WorkflowSettings;
import com.peldavia.tasks.AsyncResponse;
import com.peldavia.tasks.AsyncResponseLoading;
import com.peldavia.tasks.Connect_ServerTask;
import com.peldavia.tasks.GPSTracker;
import com.peldavia.tasks.SendToServerTask;
import com.peldavia.utils.SwipeGestureDetector;
import com.peldavia.utils.SwipeLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The three interfaces supply the callbacks processFinish, processUpdate and
 * onListFragmentInteraction, through which the background tasks and the workflow list report back
 * to this activity.
 */
public class MainActivity extends BaseActivity implements AsyncResponse, AsyncResponseLoading,
        ItemFragment.OnListFragmentInteractionListener {

    private static final String TAG = "e-BridgeCapture&Store";
    /**
     * Both request codes are told apart in onRequestPermissionsResult; any other code is passed on
     * to the superclass there.
     */
    private static final int RC_HANDLE_GPSFINELOCATION_PERM = 10;
    private static final int RC_HANDLE_GPSCOARSELOCATION_PERM = 11;

    /**
     * Holds the search that doMySearch started; processFinish and onCancelled set it back to null
     * when the search ends.
     */
    private WorkflowsSearchTask mWorkflowsSearchTask;
    /**
     * Started only by doMyQuestion and given no delegate, so its result is handled in its own
     * onPostExecute.
     */
    private DeviceQuestionTask mDeviceQuestionTask;
    /**
     * Request code for the camera intent started in takePhoto; onActivityResult matches on this
     * value (0).
     */
    int TAKE_PHOTO_CODE = 0;
    private NavigationView nvDrawer;
    private TelephonyManager tlManager;
    private Toolbar toolbar;
    private DrawerLayout mDrawer;
    private TextView mLoggedUserView;
    private TextView mMainTextView;
    private RelativeLayout main;
    private RelativeLayout rcam;
    private RelativeLayout rfol;
    private ImageView imFolder;
    private Button btnDeleteFiles;
    private ImageView imCamera;
    private TextView tFolder;
    private TextView tCamera;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;
    public SwipeLayout rightActivity;//gestures
    private SwipeRefreshLayout swipeContainer;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Static, so it outlives this instance; onResume and onListFragmentInteraction build a new
     * tracker whenever the GPS setting allows it.
     */
    public static GPSTracker gpsTracker;
    /**
     * Static counter that takePhoto increments once per capture, separate from the photo counter
     * kept in the prefs.
     */
    public static int count;
    public static Context mainActivityContext;

    /**
     * These views are static and are reassigned in every onCreate, so they point at the views of
     * the most recently created instance.
     */
    public static LinearLayout noWorkflowLayout;
    public static LinearLayout contentFrame;
    /**
     * Spinner that doMySearch and doMyQuestion show; each task's onPostExecute dismisses it, and
     * onCreate cancels one left over from an earlier instance.
     */
    public static ProgressDialog progress;
    /**
     * Horizontal progress dialog for uploads; processUpdate fills in its message, max and
     * progress, and shows it only for messages that contain "Prepare storing".
     */
    public static ProgressDialog progressFTP;
    /**
     * SearchResults is filled by WorkflowsSearchTask and set to null when no workflows are found;
     * QuestionResults is filled by DeviceQuestionTask.
     */
    public static List SearchResults, QuestionResults;
    public static TextView bottombar1;
    //CAMERA FEATURE Folder vars
    final String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Capture & Store/";
    /**
     * Root of external storage; takePhoto adds the user's default folder to it when that setting
     * is not empty.
     */
    final String dirBase = Environment.getExternalStorageDirectory().getPath();

    /**
     * True for two seconds after the first back press; a second press within that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    // Method for custom back button on toolbar
    View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, because each lookup resolves
        // against activity_main.
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        //detect if running on Mobile o Tablet view
        Resources resources = getResources();
        // Used only for its orientation: the user name and icon are shown only in portrait.
        android.content.res.Configuration config = resources.getConfiguration();
        Intent intent = getIntent();
        // The extra defaults to 0 when absent. The value 1 takes the branch that searches with
        // "no-refresh", so the cached workflows are listed without being fetched again.
        int callingActivity = intent.getIntExtra("calling-activity", 0);
        // progress is static, so a spinner from an earlier instance can still be open; cancelling
        // it keeps it from staying over the new screen.
        if (progress != null) {
            progress.cancel();
        }
        // Created again for each instance; only processUpdate shows and updates it.
        progressFTP = new ProgressDialog(this);
        progressFTP.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressFTP.setTitle(mContext.getResources().getString(R.string.transfer_status));
        progressFTP.setCanceledOnTouchOutside(false);

        // Pulling this container down calls fetchTimelineAsync, which runs a full search again.
        mSwipeRefreshLayout = findViewById(R.id.swipecontent_frame);
        contentFrame = findViewById(R.id.content_frame);
        noWorkflowLayout = findViewById(R.id.linearLayoutNoWorkflow);

        TextView textError = findViewById(R.id.textView);
        Typeface rc = CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM);
        textError.setTypeface(rc);
        textError.setText(R.string.noWorkflow);
        //CAMERA FEATURE views to click folder browse
        rcam = findViewById(R.id.rel_cam);
        rfol = findViewById(R.id.rel_fol);
        TextView textAppName = findViewById(R.id.text_appname);
        Typeface fontA = CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_LOGO);
        textAppName.setTypeface(fontA);

        TextView textNoFile = findViewById(R.id.textViewSelFile);
        bottombar1 = findViewById(R.id.bottombarinfo);
        textNoFile.setVisibility(View.INVISIBLE);

        // The list area starts visible and the no-workflow panel hidden; processFinish changes
        // this once the search result arrives.
        contentFrame.setVisibility(View.VISIBLE);
        noWorkflowLayout.setVisibility(View.INVISIBLE);
        //CAMERA FEATURE icon folder and text folder
        imFolder = findViewById(R.id.image_folder);
        imCamera = findViewById(R.id.image_camera);
        tFolder = findViewById(R.id.text_folder);
        tFolder.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM));
        tFolder.setText(R.string.button_open);
        tCamera = findViewById(R.id.text_camera);
        tCamera.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM));
        tCamera.setText(R.string.button_camera);

        ImageView imageConnect = findViewById(R.id.image_connect);
        imageConnect.setColorFilter(ContextCompat.getColor(this, R.color.white_splash));
        TextView textConnect = findViewById(R.id.text_connect);
        textConnect.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
        textConnect.setVisibility(View.INVISIBLE);
        ImageView imageUser = findViewById(R.id.image_user);
        imageUser.setColorFilter(ContextCompat.getColor(this, R.color.white_splash));
        imageUser.setVisibility(View.INVISIBLE);

        // Hidden or shown below according to whether files are selected; its click handler empties
        // the selected-file list.
        btnDeleteFiles = findViewById(R.id.btn_deletelist);
        //Action pull to refresh
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchTimelineAsync(0);
            }
        });
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue_peldavia);

        // Creates the DCIM "Capture & Store" folder so that the default photo path in takePhoto
        // has a parent. mkdirs returns false when the folder already exists, and that result is
        // ignored.
        final File albumF = new File(dir);
        albumF.mkdirs();
        //Action send from another App
        String action = intent.getAction();
        String type = intent.getType();
        // Connected: actionType(type) runs first and, for a shared type, starts an asynchronous
        // connect of its own; the branches below then set the status bar and start a search.
        if (CoreFactory.Funcs().isConnected()) {
            actionType(type);
            CoreFactory.Prefs().isOfflineMode(false);
            // A normal start fetches everything again with an empty query; the selected-file name,
            // if any, then replaces the connection text in the status bar.
            if (callingActivity != 1) {
                Log.d(TAG, "MainActivity >> Connected");
                bottombar1.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
                bottombar1.setText(getResources().getString(R.string.connection_ok));
                btnDeleteFiles.setVisibility(View.GONE);
                if (config.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                    textConnect.setText(CoreFactory.Prefs().getUser());
                    imageUser.setVisibility(View.VISIBLE);
                    textConnect.setVisibility(View.VISIBLE);
                }
                doMySearch("");
                // getSelectedFile is compared to "" so that only a non-empty name overwrites the
                // "connection ok" text.
                if (CoreFactory.Prefs().getSelectedFile().compareTo("") != 0) {
                    bottombar1.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
                    bottombar1.setText(CoreFactory.Prefs().getSelectedFile());
                }
            } else if (callingActivity == 1) {
                Log.d(TAG, "MainActivity >> Connected from question activity");
                bottombar1.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
                Toast toast = Toast.makeText(this, getResources().getString(R.string.done), Toast.LENGTH_LONG);
                bottombar1.setText(getResources().getString(R.string.connection_ok));
                btnDeleteFiles.setVisibility(View.INVISIBLE);
                if (config.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                    textConnect.setText(CoreFactory.Prefs().getUser());
                    imageUser.setVisibility(View.VISIBLE);
                    imageUser.setVisibility(View.VISIBLE);
                    textConnect.setVisibility(View.VISIBLE);
                }
                // "no-refresh" makes WorkflowsSearchTask skip retrieveTemplates and
                // retrieveWorkflowsImage2 and list only what getWorkflows already holds.
                doMySearch("no-refresh");
            }
        } else if (!CoreFactory.Funcs().isConnected()) {
            if ((Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action))
                    && type != null) {
                Log.d(TAG, "MainActivity >> Try to Connect via Send Action type");
                actionType(type);
            } else {
                imageUser.setVisibility(View.INVISIBLE);
                textConnect.setVisibility(View.INVISIBLE);
                contentFrame.setVisibility(View.VISIBLE);
                // If the layout has no noWorkflowLayout, the image and text views are shown one by
                // one instead.
                if (noWorkflowLayout != null) {
                    noWorkflowLayout.setVisibility(View.VISIBLE);
                } else {
                    ImageView imageNoWorkflow = findViewById(R.id.imageView3);
                    textError.setText(R.string.noWorkflow);
                    imageNoWorkflow.setVisibility(View.VISIBLE);
                    textError.setVisibility(View.VISIBLE);
                }
                textNoFile.setVisibility(View.VISIBLE);
                textNoFile.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
                textNoFile.setText(R.string.offline_mode);
                // A non-empty bottom message is appended to the connection_failed text; the delete
                // button is hidden only in that case.
                if (!CoreFactory.Funcs().getBottomMessage().equals("")) {
                    bottombar1.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
                    bottombar1.setText(getResources().getString(R.string.connection_failed) + CoreFactory.Funcs().getBottomMessage());
                    btnDeleteFiles.setVisibility(View.GONE);
                }
                bottombar1.setVisibility(View.VISIBLE);
                Log.d(TAG, "MainActivity >> No Connected");
            }
        }
        //CAMERA FEATURE add text to project tag status bar
        if (!CoreFactory.Prefs().getTakesfile().isEmpty()) {
            bottombar1.setVisibility(View.VISIBLE);
            bottombar1.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
            if (CoreFactory.Prefs().getTakesfile().size() > 1) {
                if (!CoreFactory.Prefs().isShareWithFile()) {
                    bottombar1.setText(CoreFactory.Prefs().getTitle_upDoc() + " (" + CoreFactory.Prefs().getTakesfile().size() + " photos)");
                } else {
                    bottombar1.setText(CoreFactory.Prefs().getTitle_upDoc());
                }
                btnDeleteFiles.setVisibility(View.VISIBLE);
            } else {
                // size() is 1 in this branch, so the index is 0, the only entry.
                bottombar1.setText(CoreFactory.Prefs().getTakeFile(CoreFactory.Prefs().getTakesfile().size() - 1));
                btnDeleteFiles.setVisibility(View.VISIBLE);
            }
        }

        // Empties the selected-file list and resets the photo counter, so the next capture is
        // numbered from 1 again.
        btnDeleteFiles.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d(TAG, "MainActivity >> Clear list files selected Start...");
                bottombar1.setText(getString(R.string.clean_list));
                btnDeleteFiles.setVisibility(View.GONE);
                CoreFactory.Prefs().getTakesfile().clear();
                CoreFactory.Prefs().setNum_takePhoto(0);
                Log.d(TAG, "MainActivity >> Clear list files selected Done!");
            }
        });
        // The connect icon opens ActivityConnect, where the connection settings are entered.
        imageConnect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intentSettings = new Intent(MainActivity.this, ActivityConnect.class);
                MainActivity.this.startActivity(intentSettings);
            }
        });

        // Folder browsing: -1 means use Configuration.SPARAM_ALLOWFOLDERBROWSE, 1 enables it, and
        // any other value disables it. Disabled views do not fire their click listeners, and the
        // grey tint shows that state. onResume applies the same rule again.
        int folderB = CoreFactory.Prefs().getAllowFolderBrowse();
        if (folderB == -1) {
            int sparamfolderBrowse = Configuration.SPARAM_ALLOWFOLDERBROWSE;
            if (sparamfolderBrowse == 1) {
                rfol.setEnabled(true);
                imFolder.setEnabled(true);
                tFolder.setEnabled(true);
                imFolder.setColorFilter(getColor(R.color.white_splash));
                tFolder.setTextColor(getColor(R.color.white_splash));
            } else {
                rfol.setEnabled(false);
                imFolder.setEnabled(false);
                tFolder.setEnabled(false);
                imFolder.setColorFilter(getColor(R.color.gray_listsub_dms));
                tFolder.setTextColor(getColor(R.color.gray_listsub_dms));
            }
        } else if (folderB == 1) {
            rfol.setEnabled(true);
            imFolder.setEnabled(true);
            tFolder.setEnabled(true);
            imFolder.setColorFilter(getColor(R.color.white_splash));
            tFolder.setTextColor(getColor(R.color.white_splash));
        } else {
            rfol.setEnabled(false);
            imFolder.setEnabled(false);
            tFolder.setEnabled(false);
            imFolder.setColorFilter(getColor(R.color.gray_listsub_dms));
            tFolder.setTextColor(getColor(R.color.gray_listsub_dms));
        }

        //CAMERA FEATURE Click touch
        rfol.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intentFile = new Intent(MainActivity.this, SelectActivity.class);
                MainActivity.this.startActivity(intentFile);
            }
        });
        imFolder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intentFile = new Intent(MainActivity.this, SelectActivity.class);
                MainActivity.this.startActivity(intentFile);
            }
        });
        tFolder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intentFile = new Intent(MainActivity.this, SelectActivity.class);
                MainActivity.this.startActivity(intentFile);
            }
        });
        //CAMERA FEATURE click text camera
        tCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CoreFactory.Prefs().setNum_takePhoto(0);
                Intent intentCam = new Intent(MainActivity.this, CameraActivity.class);
                MainActivity.this.startActivity(intentCam);
            }
        });
        //CAMERA FEATURE click touch camera
        rcam.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CoreFactory.Prefs().setNum_takePhoto(0);
                Intent intentCam = new Intent(MainActivity.this, CameraActivity.class);
                MainActivity.this.startActivity(intentCam);
            }
        });
        imCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CoreFactory.Prefs().setNum_takePhoto(0);
                Intent intentCam = new Intent(MainActivity.this, CameraActivity.class);
                MainActivity.this.startActivity(intentCam);
            }
        });
        // Every event that the SwipeGestureDetector reports as handled is treated as a left swipe
        // in onTouch below, whatever its direction.
        gestureDetector = new GestureDetector(this, new SwipeGestureDetector());

        gestureListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event)) {
                    onLeftSwipe();
                    return true;
                } else {
                    return false;
                }
            }
        };
        // Must run before the touch listener and the GPS check, in the order shown; it only passes
        // this activity to the prefs object.
        CoreFactory.Prefs().setScaleDisplay(this);
        // processFinish attaches this same listener again after it swaps the no-workflow panel
        // into contentFrame.
        contentFrame.setOnTouchListener(gestureListener);
        // GPS setting: 1 asks for location permission, -1 uses Configuration.SPARAM_ENABLEGPS, and
        // any other value asks for nothing. Only permissions are requested here; the tracker
        // itself is built in onResume.
        if (CoreFactory.Prefs().getEnableGPS() == 1) {
            permissionsGranted_GPSFineLocation();
        } else if (CoreFactory.Prefs().getEnableGPS() == -1) {
            if (Configuration.SPARAM_ENABLEGPS == 1) {
                permissionsGranted_GPSFineLocation();
            }
        }
    }//end onCreate


    /**
     * With a type, this marks the session as a share and asks Firebase Installations for the
     * installation ID. The callback stores the ID, starts Connect_ServerTask, whose result goes to
     * processFinish, and updates the UI. If the ID request fails, nothing is connected or
     * searched.
     */
    void actionType(String type) {
        Log.d(TAG, "MainActivity >> Action type start...");
        if (type != null) {
            // Set before the asynchronous ID request, so the share flag is true even when that
            // request fails.
            CoreFactory.Prefs().setShareWithFile(true);
            final CachedAppSettings settings = CoreFactory.Prefs().getCachedSettings(MainActivity.this);
            FirebaseInstallations fIds = FirebaseInstallations.getInstance();
            fIds.getId()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // On failure the callback only logs; the status bar and the list stay
                            // as onCreate left them.
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "CurrentFirebaseId >> getInstanceId failed", task.getException());
                                return;
                            }
                            // Get new Instance ID token
                            Configuration.PARAM_DEVICEID = task.getResult();
                            Log.d(TAG, " MainActivity >> FirebaseInstanceID Done: " + Configuration.PARAM_DEVICEID);
                            settings.setClientID(Configuration.PARAM_DEVICEID);
                            // Only creating and starting the task is guarded; the UI updates below
                            // run even if that throws.
                            try {
                                Connect_ServerTask connTask = new Connect_ServerTask(MainActivity.this, settings);
                                connTask.delegate = MainActivity.this;
                                connTask.execute((Void) null);
                            } catch (Exception e) {
                                Log.e(TAG, "MainActivity >> Try to connect after action error:  " + e.getMessage());
                            }
                            // The status bar says the connection is ok before the connect task
                            // reports back; processFinish replaces the text if the connect fails
                            // with a message.
                            bottombar1.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(MainActivity.this, Constants.FONT_TITLES));
                            bottombar1.setText(getResources().getString(R.string.connection_ok));
                            btnDeleteFiles.setVisibility(View.GONE);
                            if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                                TextView textConnect = findViewById(R.id.text_connect);
                                ImageView imageUser = findViewById(R.id.image_user);
                                textConnect.setText(CoreFactory.Prefs().getUser());
                                imageUser.setVisibility(View.VISIBLE);
                                textConnect.setVisibility(View.VISIBLE);
                            }
                            // Searches now; a successful connect then runs another search and
                            // actionSend from processFinish.
                            doMySearch("");
                            if (CoreFactory.Prefs().getSelectedFile().compareTo("") != 0) {
                                bottombar1.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(MainActivity.this, Constants.FONT_TITLES));
                                bottombar1.setText(CoreFactory.Prefs().getSelectedFile());
                            }
                            Log.d(TAG, "MainActivity >> Action type End.");
                        }
                    });
        } //type null!
    }

    void actionSend() {
        CoreFactory.Prefs().setShareWithFile(true);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                Log.d(TAG, "MainActivity >> Open for text/plain via ShareWith.");
            } else if (type.startsWith("image/")) {
                Log.d(TAG, "MainActivity >> Open for image via ShareWith.");
                handleSendImage(intent); // Handle single image being sent
            } else if ("application/pdf".equals(type)) {
                Log.d(TAG, "MainActivity >> Open for PDF via ShareWith.");
                handleSendPDF(intent); // Handle single PDF being sent
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Log.d(TAG,"MainActivity >> Open for images via ShareWith.");
                handleSendMultipleImages(intent); // Handle multiple images being sent
            }
            else if ("application/pdf".equals(type)) {
                Log.d(TAG,"MainActivity >> Open for PDF via ShareWith.");
            }
        }
        //CAMERA FEATURE add text to project tag status bar
         if (!CoreFactory.Prefs().getTakesfile().isEmpty()) {
            bottombar1.setVisibility(View.VISIBLE);
            bottombar1.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
            if ((CoreFactory.Prefs().getTakesfile().size()) > 1) {
                bottombar1.setText(CoreFactory.Prefs().getTitle_upDoc());
                btnDeleteFiles.setVisibility(View.VISIBLE);
            } else {
                bottombar1.setText(CoreFactory.Prefs().getTitle_upDoc());
                btnDeleteFiles.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the single EXTRA_STREAM URI and stores its display name as the title and its string
     * form as a file. The photo counter is set to 1; a missing URI changes nothing.
     */
    void handleSendImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            CoreFactory.Prefs().setTitle_upDoc(dumpImageFilename(imageUri));
            CoreFactory.Prefs().setTakeFiles(imageUri.toString());
            CoreFactory.Prefs().setNum_takePhoto(1);
        }
    }
    /**
     * Same as the image case, except that the photo counter is not touched and keeps its earlier
     * value.
     */
    void handleSendPDF(Intent intent) {
        Uri pdfUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (pdfUri != null) {
            CoreFactory.Prefs().setTitle_upDoc(dumpImageFilename(pdfUri));
            CoreFactory.Prefs().setTakeFiles(pdfUri.toString());
        }
    }
    /**
     * Each URI is stored as its string form. For 3 images the title becomes "(3 " + file + ") " +
     * share from the resource strings, and the photo counter becomes 3. A missing list changes
     * nothing.
     */
    void handleSendMultipleImages(Intent intent) {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (imageUris != null) {
            for (Uri uri : imageUris) {
                CoreFactory.Prefs().setTakeFiles(uri.toString());
            }
            String lengthImage = "(" + imageUris.size() + " " + getResources().getString(R.string.file) + ")" + " " + getResources().getString(R.string.share);
            CoreFactory.Prefs().setTitle_upDoc(lengthImage);
            CoreFactory.Prefs().setNum_takePhoto(imageUris.size());
        }
    }
    /**
     * Returns the DISPLAY_NAME of the URI's first row. It returns "" when the resolver gives no
     * cursor, when there are no rows, or when reading the column throws. The cursor is closed in
     * finally on every path.
     */
    public String dumpImageFilename(Uri uri) {
        Cursor cursor =  getContentResolver().query(uri, null, null, null, null, null);
        String filename ="";
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    filename = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    Log.d(TAG,"MainActivity >> Share filename: "+filename);
                }
            } catch (Throwable e) {
                // return whatever could be read
            } finally {
                cursor.close();
            }
        }
        return filename;
    }
    /**
     * Same query, returning RELATIVE_PATH followed by DISPLAY_NAME, for example "DCIM/Camera/" +
     * "a.jpg". If reading the path throws after the name was read, only the name is returned.
     */
    public String dumpImageRelativePath(Uri uri) {
        Cursor cursor =  getContentResolver().query(uri, null, null, null, null, null);
        String filename ="";
        String filePath="";
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    filename = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH));
                    Log.d(TAG,"MainActivity >> Share relative path: "+filePath);
                }
            } catch (Throwable e) {
                // return whatever could be read
            } finally {
                cursor.close();
            }
        }
        return filePath + filename;
    }
    /**
     * The query selects the fetch mode: "" fetches again, "no-refresh" lists the cached workflows,
     * and "Refresh" also stops swipeContainer first. The old spinner is dismissed before the
     * static reference is replaced, so no dialog is left open without a reference. The task's
     * onPostExecute calls processFinish with tipoDati -1.
     */
    private void doMySearch(String query) {
        if (query.equals("Refresh")) {
            swipeContainer.setRefreshing(false);
        }
        if (progress != null) {
            progress.dismiss();
        }
        progress = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait), true);

        mWorkflowsSearchTask = new WorkflowsSearchTask(this, query);
        // The delegate must be set before execute, because onPostExecute calls
        // delegate.processFinish.
        mWorkflowsSearchTask.delegate = this;
        mWorkflowsSearchTask.execute((Void) null);
    }

    // Getting search results back in side main ui thread
    @Override
    public void processFinish(Boolean output, int tipoDati, String errorMessage) {
        // tipoDati tells the sources apart: the Connect_ServerTask constant marks a connect
        // result, and any other value, -1 from WorkflowsSearchTask, marks a search result.
        if (tipoDati == Constants.Connect_ServerTask) {
            // A successful connect searches and then attaches the shared files. A failed connect
            // with a message shows it in the status bar, and a failure with a null message changes
            // nothing.
            if (output) {
                doMySearch("");
                actionSend();
            } else if (!output && errorMessage != null) {
                bottombar1.setText(errorMessage);
            }
        } else {
            // Created before the branch, but only the success branch uses it.
            final ItemFragment fragment = new ItemFragment();
            if (output) {
                Log.d(TAG, "MainActivity >> Templates successful");
                // contentFrame is emptied first so noWorkflowLayout does not stay underneath the new
                // list fragment, which replaces the list fragment of an earlier search.
                contentFrame.removeAllViews();
                // commitAllowingStateLoss lets the result be applied even if it arrives after the
                // activity saved its state. executePendingTransactions then runs the replace at
                // once instead of on a later frame.
                getSupportFragmentManager().beginTransaction()
                        .replace(contentFrame.getId(), fragment, fragment.getTag())
                        .commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            } else if (!output && errorMessage != null) {
                Log.d(TAG, "MainActivity >> Templates unsuccessful with error: " + errorMessage);
                // noWorkflowLayout is re-attached inside contentFrame and the swipe listener is set
                // again, so a left swipe still opens the repository when no workflows are shown.
                contentFrame.removeAllViews();
                contentFrame.addView(noWorkflowLayout);
                contentFrame.setOnTouchListener(gestureListener);
                noWorkflowLayout.setVisibility(View.VISIBLE);
                bottombar1.setText(errorMessage);
            } else {
                Log.d(TAG, "MainActivity >> Templates unsuccessful");
                contentFrame.removeAllViews();
                contentFrame.addView(noWorkflowLayout);
                contentFrame.setOnTouchListener(gestureListener);
                noWorkflowLayout.setVisibility(View.VISIBLE);
            }
            // Cleared after every search result, whatever the outcome.
            mWorkflowsSearchTask = null;
        }
    }

    @Override
    public void processUpdate(Integer progressValue, int max, String message, String error) {
        // Dismisses the loading spinner, because upload progress replaces it on screen.
        progress.dismiss();
        if (message != null && error == null) {
            progressFTP.setMessage(message);
            progressFTP.setMax(max);
            progressFTP.setProgress(progressValue);
            // Max and progress are updated on every step, but the dialog is shown only at the step
            // whose message contains "Prepare storing".
            if (message.contains("Prepare storing")) {
                progressFTP.show();
            }
        } else if (message == null && error == null) {
            progressFTP.dismiss();
            progressFTP.cancel();
            // This local variable hides the static field; both refer to the same bottombarinfo
            // view.
            TextView bottombar1 = findViewById(R.id.bottombarinfo);
            bottombar1.setVisibility(View.VISIBLE);
            bottombar1.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
            Toast toast = Toast.makeText(this, getResources().getString(R.string.done), Toast.LENGTH_SHORT);
            toast.show();
            // fetchTimelineAsync later compares the status text with R.string.done to decide
            // whether to reset it.
            bottombar1.setText("Done");
            btnDeleteFiles.setVisibility(View.GONE);
            CoreFactory.Prefs().getTakesfile().clear();
        } else {
            progressFTP.dismiss();
            progressFTP.cancel();
            Toast toast = Toast.makeText(this, getResources().getString(R.string.error) + " " + getResources().getString(R.string.storing), Toast.LENGTH_SHORT);
            toast.show();
            Log.d(TAG, "QuestionActivity >> Error in FTP store Document and Variables");
            bottombar1.setText(error);
            CoreFactory.Prefs().getTakesfile().clear();
            CoreFactory.Prefs().setNum_takePhoto(0);
            btnDeleteFiles.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the spinner and loads the current workflow's questions in DeviceQuestionTask, whose
     * onPostExecute adds a QuestionFragment.
     */
    private void doMyQuestion(String query) {
        if (progress != null) {
            progress.dismiss();
        }
        progress = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait), true);

        mDeviceQuestionTask = new DeviceQuestionTask(this, query);
        mDeviceQuestionTask.execute((Void) null);
    }


    @Override
    public void onListFragmentInteraction(ItemContent.Item item) {
        Log.d(TAG, "MainActivity >> Prepare send file ");
        ArrayList<String> takesfile = new ArrayList<String>();
        CoreFactory.Funcs().setSelectedWorkflow(Integer.valueOf(item.id));
        // No files yet and the workflow needs a scan: the user is sent to SelectActivity when
        // folder browsing is allowed, or to CameraActivity otherwise, with "call_extra_wf" set to
        // "1". Nothing is sent now.
        if (CoreFactory.Prefs().getTakesfile().size() <= 0
                && !CoreFactory.Funcs().getWorkflow().isNoScanWorkflow()) {
            //CAMERA FEATURE Folder check allow browse
            if (CoreFactory.Prefs().getCheckAllowFolderBrowse()) {
                Intent intentFile = new Intent(this, SelectActivity.class);
                intentFile.putExtra("call_extra_wf", "1");
                startActivity(intentFile);
            } else {
                Intent intentCam = new Intent(this, CameraActivity.class);
                intentCam.putExtra("call_extra_wf", "1");
                startActivity(intentCam);
            }
        } else {
            Log.d(TAG, "Main >> The workflow selected is no scan: " + CoreFactory.Funcs().getWorkflow().isNoScanWorkflow());
            if (!CoreFactory.Funcs().getWorkflow().isNoScanWorkflow()) {
                // Copies the stored entries into a new list, so the upload task receives its own
                // list object.
                for (int i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                    takesfile.add(CoreFactory.Prefs().getTakeFile(i));
                }
            }
            // Same GPS rule as in onCreate: 1 builds a tracker, and -1 builds one only if
            // SPARAM_ENABLEGPS is 1.
            if (CoreFactory.Prefs().getEnableGPS() == 1) {
                gpsTracker = new GPSTracker(mContext);
            } else if (CoreFactory.Prefs().getEnableGPS() == -1) {
                if (Configuration.SPARAM_ENABLEGPS == 1) {
                    gpsTracker = new GPSTracker(mContext);
                }
            }
            Log.d(TAG, "Main >> QuestionLenght: " + CoreFactory.Funcs().getWorkflow().getQuestionsJson().length);
            // A workflow with questions opens QuestionActivity; one without questions uploads at
            // once through SendToServerTask, which reports to processUpdate.
            if (CoreFactory.Funcs().getWorkflow().getQuestionsJson().length > 0) {
                Log.d(TAG, "Main >> Workflow with questions");
                Intent questions_intent = new Intent(this, QuestionActivity.class);
                questions_intent.putExtra("FromMain", true);
                // For a no-scan workflow that still has files selected, the question screen
                // receives the documentSkip message.
                if (CoreFactory.Prefs().getTakesfile().size() > 0 && CoreFactory.Funcs().getWorkflow().isNoScanWorkflow()) {
                    Log.d(TAG, "Main >> The selected file will be skipped.");
                    questions_intent.putExtra("Message", getString(R.string.documentSkip));
                }
                startActivity(questions_intent);
                // Only the button is hidden here; the file list itself stays as it is.
                btnDeleteFiles.setVisibility(View.GONE);
            } else {
                Log.d(TAG, "MainActivity >> Workflow without questions");
                SendToServerTask send_task = new SendToServerTask(this, CoreFactory.Prefs().getNum_takePhoto(), takesfile);
                send_task.delegate = this;
                send_task.execute((Void) null);
            }
        } //no scan
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    //CAMERA FEATURE Take Photo
    public void takePhoto() {
        Log.d(TAG,"MainActivity >> Start Take Photo");
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy-HH.mm.ss SSS");
        int i = CoreFactory.Prefs().getNum_takePhoto();
        i++;
        CoreFactory.Prefs().setNum_takePhoto(i);
        String name_photo = dateFormat.format(date)+"_"+CoreFactory.Prefs().getNum_takePhoto();
        count++;
        String path;
        // An empty default folder uses the DCIM "Capture & Store" folder made in onCreate.
        // Otherwise the folder under external storage is made with mkdir, which creates only that
        // last level, so its parent must already exist.
        if (CoreFactory.Prefs().getDefaultFolder().isEmpty()) {
            path = dir + name_photo + ".jpg";
        } else {
            path = dirBase + "/" + CoreFactory.Prefs().getDefaultFolder() + "/" + name_photo + ".jpg";
            File f = new File(dirBase + "/" + CoreFactory.Prefs().getDefaultFolder() + "/");
            f.mkdir();
        }
        Log.d(TAG,"MainActivity >> Selected file path: "+path);
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                Log.d(TAG,"MainActivity >> File exists and is a directory.");
                file.createNewFile();
            }
            Uri outputFileUri;
            //File boundaries compatibility with FileProvider
            outputFileUri = FileProvider.getUriForFile(
                    this,
                    this.getApplicationContext().getPackageName() + ".provider", file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            // The path is added before the camera returns; onActivityResult removes this last
            // entry again if the capture is cancelled.
            CoreFactory.Prefs().setTakeFiles(path);
            Log.d(TAG,"MainActivity >> Create Uri Take Photo");
            // The result comes back to onActivityResult with TAKE_PHOTO_CODE.
            startActivityForResult(cameraIntent, TAKE_PHOTO_CODE);
        } catch (Exception e) {
            // A camera-permission failure shows a rationale whose OK button requests CAMERA with
            // the splash screen's request code. That code is not handled in
            // onRequestPermissionsResult here.
            if (e.getMessage().contains("android.permission.CAMERA")) {
                final Activity activity = this;
                final String[] permissions = new String[]{Manifest.permission.CAMERA};
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(activity,
                                permissions, SplashActivity.RC_HANDLE_CAMERA_PERM);
                    }
                };
                Snackbar.make(bottombar1, R.string.permission_camera_rationale,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.ok, listener)
                        .show();
            }
            Log.d("Error", "Take Photo >> Catched Exception: " + e.getMessage());
            String stacktrace = Log.getStackTraceString(e);
        }
    }
    /**
     * On success, asks whether to take another photo: "yes" calls takePhoto again, which
     * increments the counter, and "no" shows the last path. On cancel, removes the path that
     * takePhoto added and deletes the file if it was created. Both paths need the file list to be
     * non-empty.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO_CODE && resultCode == RESULT_OK) {
            //CAMERA FEATURE after take photo ask if you want to take another photo.
            Log.d(TAG, "MainActivity >> Pic saved");
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
            builder.setCancelable(false);
            builder.setTitle("Info take photos")
                    .setMessage("Do you want to capture another photo?")
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            takePhoto();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //CAMERA FEATURE status bar buttons
                            TextView bottombar1 = findViewById(R.id.bottombarinfo);
                            bottombar1.setVisibility(View.VISIBLE);
                            bottombar1.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(mContext, Constants.FONT_TITLES));
                            // The last entry is the path added by the most recent takePhoto call.
                            bottombar1.setText(CoreFactory.Prefs().getTakesfile().get(CoreFactory.Prefs().getTakesfile().size() - 1));
                        }
                    })
                    .setIcon(R.drawable.ic_adialog_camera).show();
        } else if (requestCode == TAKE_PHOTO_CODE && resultCode != RESULT_OK) {
            //CAMERA FEATURE delete file if the User not take photo and press back button.
            File file = new File(CoreFactory.Prefs().getTakesfile().get(CoreFactory.Prefs().getTakesfile().size() - 1));
            CoreFactory.Prefs().getTakesfile().remove(CoreFactory.Prefs().getTakesfile().size() - 1);
            if (file.exists()) {
                CoreFactory.Prefs().setSelectedFile("");
                file.delete();
                Log.d(TAG, "MainActivity >> Pic not saved, file remove");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    //CAMERA FEATURE Action refresh on SwipeRefreshLayout
    public void fetchTimelineAsync(int page) {
        doMySearch("");
        //CAMERA FEATURE Capture & STore bar text updates
        if (bottombar1.getText().equals(getResources().getString(R.string.done))) {
            bottombar1.setText(getResources().getString(R.string.connection_ok));
        } else if ((CoreFactory.Funcs().isConnected())
                && CoreFactory.Prefs().getNum_takePhoto() == 0 && !CoreFactory.Prefs().isShareWithFile()) {
            bottombar1.setText(getResources().getString(R.string.connection_ok));
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
            // The first press sets the flag and shows a toast. A second press within 2000 ms
            // clears the selected file, the file list and the share flag, and then closes the
            // whole task with finishAffinity.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                CoreFactory.Prefs().setSelectedFile("");
                CoreFactory.Prefs().clearTakefiles();
                CoreFactory.Prefs().setShareWithFile(false);
                finishAffinity();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.double_back), Toast.LENGTH_SHORT).show();
            // A Handler created on the UI thread posts the reset of the flag 2000 ms later.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
    }
    /**
     * Opens RepositoryActivity with request=1; the swipe listener on contentFrame triggers it.
     */
    private void onLeftSwipe() {
        Log.d(TAG, "MainActivity >> Left Swipe Start Activity Repository");
        Intent questions_intent = new Intent(mContext, RepositoryActivity.class);
        questions_intent.putExtra("request", 1);
        startActivity(questions_intent);
    }
    /**
     * Applies again the settings that may have changed while another screen was open: the
     * folder-browse rule, the GPS permission and tracker, and the status-bar text for the selected
     * files.
     */
    @Override
    protected  void onResume(){
        super.onResume();
        int folderB = CoreFactory.Prefs().getAllowFolderBrowse();
            if (folderB == -1) {
                int sparamfolderBrowse = Configuration.SPARAM_ALLOWFOLDERBROWSE;
                if (sparamfolderBrowse == 1) {
                    rfol.setEnabled(true);
                    imFolder.setEnabled(true);
                    tFolder.setEnabled(true);
                    imFolder.setColorFilter(getColor(R.color.white_splash));
                    tFolder.setTextColor(getColor(R.color.white_splash));
                } else {
                    rfol.setEnabled(false);
                    imFolder.setEnabled(false);
                    tFolder.setEnabled(false);
                    imFolder.setColorFilter(getColor(R.color.gray_listsub_dms));
                    tFolder.setTextColor(getColor(R.color.gray_listsub_dms));
                }
            } else if (folderB == 1) {
                rfol.setEnabled(true);
                imFolder.setEnabled(true);
                tFolder.setEnabled(true);
                imFolder.setColorFilter(getColor(R.color.white_splash));
                tFolder.setTextColor(getColor(R.color.white_splash));
            } else {
                rfol.setEnabled(false);
                imFolder.setEnabled(false);
                tFolder.setEnabled(false);
                imFolder.setColorFilter(getColor(R.color.gray_listsub_dms));
                tFolder.setTextColor(getColor(R.color.gray_listsub_dms));
            }
        // Unlike onCreate, this also builds the tracker right after asking; requestPermissions is
        // asynchronous, so the tracker can be built before the user answers.
        if (CoreFactory.Prefs().getEnableGPS() == 1) {
            permissionsGranted_GPSFineLocation();
            gpsTracker = new GPSTracker(mContext);
        } else if (CoreFactory.Prefs().getEnableGPS() == -1) {
            if (Configuration.SPARAM_ENABLEGPS == 1) {
                permissionsGranted_GPSFineLocation();
                gpsTracker = new GPSTracker(mContext);
            }
        }
        if (!CoreFactory.Prefs().getTakesfile().isEmpty()) {
            bottombar1.setVisibility(View.VISIBLE);
            if ((CoreFactory.Prefs().getTakesfile().size())>1) {
                if (!CoreFactory.Prefs().isShareWithFile()) {
                    bottombar1.setText(CoreFactory.Prefs().getTitle_upDoc() + " (" + CoreFactory.Prefs().getTakesfile().size() + " photos)");
                } else {
                    String lengthImage = "("+CoreFactory.Prefs().getTakesfile().size() + " "+getResources().getString(R.string.file)+") "+ getResources().getString(R.string.share);
                    bottombar1.setText(lengthImage);
                }
                btnDeleteFiles.setVisibility(View.VISIBLE);
            } else {
                // A single camera entry is a file path and is shown as it is; a shared entry is a
                // URI string, so its display name is looked up.
                if (!CoreFactory.Prefs().isShareWithFile()) {
                    bottombar1.setText(CoreFactory.Prefs().getTakeFile(CoreFactory.Prefs().getTakesfile().size() - 1));
                } else{
                    bottombar1.setText(dumpImageFilename(Uri.parse(CoreFactory.Prefs().getTakeFile(CoreFactory.Prefs().getTakesfile().size() - 1))));
                }
                btnDeleteFiles.setVisibility(View.VISIBLE);
            }
        } //end take file is not empty
    } //end on resume

    /**
     * Asks for fine location if it is missing, and otherwise goes on to check coarse. Because
     * onRequestPermissionsResult calls back into this chain after each grant, the chain stops once
     * both checks find their permission granted.
     */
    private void permissionsGranted_GPSFineLocation(){
        // Check for GPS location
        int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (rc != PackageManager.PERMISSION_GRANTED) {
            requestFineLocationPermission();
        } else {
            permissionsGranted_GPSCoarseLocation();
        }
    }
    private void permissionsGranted_GPSCoarseLocation(){
        // Check for GPS location
        int rc2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (rc2 != PackageManager.PERMISSION_GRANTED) {
            requestCoarseLocationPermission();
        }
    }
    /**
     * If no rationale is needed, whether at the first request or after "don't ask again", the
     * request goes out at once. Otherwise an indefinite Snackbar waits for OK before asking.
     */
    private void requestFineLocationPermission() {
        android.util.Log.d("e-BridgeCapture&Store", " SettingsPrefActivity >> RequestPermission FineLocation");
        final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_GPSFINELOCATION_PERM);
            return;
        }
        final Activity thisActivity = this;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        RC_HANDLE_GPSFINELOCATION_PERM);
            }
        };
        // The Snackbar is anchored to the content root, so it does not depend on any view of this
        // layout.
        Snackbar.make(findViewById(android.R.id.content), R.string.permission_gpsaccess_rationale, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .show();
    }
    /**
     * Same flow as the fine-location request, for coarse location and its own request code.
     */
    private void requestCoarseLocationPermission() {
        android.util.Log.d("e-BridgeCapture&Store", " SettingsPrefActivity >> RequestPermission CoarseLocation");
        final String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_GPSCOARSELOCATION_PERM);
            return;
        }

        final Activity thisActivity = this;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        RC_HANDLE_GPSCOARSELOCATION_PERM);
            }
        };
        Snackbar.make(findViewById(android.R.id.content), R.string.permission_gpsaccess_rationale, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .show();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Codes other than the two location codes, such as the camera code sent from takePhoto, go
        // to the superclass.
        if (requestCode != RC_HANDLE_GPSCOARSELOCATION_PERM && requestCode != RC_HANDLE_GPSFINELOCATION_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Granted?
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == RC_HANDLE_GPSFINELOCATION_PERM) {
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    permissionsGranted_GPSCoarseLocation();
                } else {//Permission on Location is not granted GPS disable
                    CoreFactory.Prefs().setEnableGPS(0);
                }
            } else if (requestCode == RC_HANDLE_GPSCOARSELOCATION_PERM) {
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    permissionsGranted_GPSFineLocation();
                } else {//Permission on Location is not granted GPS disable
                    CoreFactory.Prefs().setEnableGPS(0);
                }
            }
        }
    }

    /**
     * Loads the workflow list in the background and stores a copy in SearchResults. It returns
     * false when the list is null or empty, with mError null, or when an exception occurs, with
     * mError set. onPostExecute passes the result to the delegate with tipoDati -1.
     */
    public class WorkflowsSearchTask extends AsyncTask<Void, Void, Boolean> {

        private Context mContext;
        private String mQuery;
        private String mError;
        public AsyncResponse delegate = null;

        WorkflowsSearchTask(Context context, String query) {
            mContext = context;
            mQuery = query;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Cancellation is checked once, before any work starts.
            if (isCancelled()) {
                Log.d(TAG, "MainActivity >> WorkflowSearch is cancelled");
                return false;
            }
            try {
                // Any query other than "no-refresh", including "", fetches the templates and
                // images again before reading getWorkflows.
                if (!mQuery.equals("no-refresh")) {
                    Log.d(TAG, "MainActivity >> Retrieving workflows");
                    CoreFactory.Funcs().retrieveTemplates(CoreFactory.Funcs().getLoggedUser(), true);
                    Log.d(TAG, "MainActivity >> Retrieving workflow images");
                    CoreFactory.Funcs().retrieveWorkflowsImage2(mContext);
                }
                List results = new ArrayList();
                List<WorkflowSettings> workflows_list = CoreFactory.Funcs().getWorkflows();
                // A null list sets SearchResults to null and returns false with no message, which
                // leads to the branch of processFinish that shows the no-workflow panel without
                // status text.
                if (workflows_list != null) {
                    Log.d(TAG, "MainActivity >> Templates retrieved : " + CoreFactory.Funcs().getWorkflows().size());
                } else {
                    Log.d(TAG, "MainActivity >> Templates retrieved : 0");
                    SearchResults = null;
                    return false;
                }
                if (CoreFactory.Funcs().getWorkflows().size() != 0) {
                    for (int i = 0; i < workflows_list.size(); i++) {
                        Log.d(TAG, "MainActivity >> GetWorkflow id : " + CoreFactory.Funcs().getWorkflows().get(i).getId());
                        // Elements are copied into a new list, so SearchResults is a different
                        // list object from the one getWorkflows returns.
                        results.add(workflows_list.get(i));
                    }
                    SearchResults = results;
                } else {
                    Log.d(TAG, "MainActivity >> Templates retrieved : 0");
                    SearchResults = null;
                    return false;
                }

            } catch (Exception ex) {
                Log.d("Error", "Catched Exception: " + ex.getMessage());
                String stacktrace = Log.getStackTraceString(ex);
                // The localized message becomes the status-bar text in processFinish.
                mError = ex.getLocalizedMessage();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Runs on the UI thread: it dismisses the static spinner and hands the result to
            // processFinish.
            progress.dismiss();
            delegate.processFinish(success, -1, mError);
        }

        @Override
        protected void onCancelled() {
            Log.d(TAG, "MainActivity >> Search Templates cancelled");
            mWorkflowsSearchTask = null;
            progress.dismiss();
            finish();
        }
    }

    /**
     * Copies the current workflow's questions into QuestionResults. A null array gives an empty
     * list and still counts as success, while an exception returns false. On success a
     * QuestionFragment is added to content_frame.
     */
    public class DeviceQuestionTask extends AsyncTask<Void, Void, Boolean> {

        private Context mContext;
        private String mQuery;
        private String mLastError;

        DeviceQuestionTask(Context context, String query) {
            mContext = context;
            mQuery = query;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Log.d(TAG, "MainActivity >> LoadingQuestions");
                QuestionSettings[] questionsArray;
                List results = new ArrayList();
                questionsArray = CoreFactory.Funcs().getWorkflow().getQuestionsJson();
                // A null array is logged but not treated as a failure, so QuestionResults becomes
                // an empty list.
                if (questionsArray == null) {
                    Log.d(TAG, "MainActivity >> No question");
                } else {
                    for (int i = 0; i < questionsArray.length; i++) {
                        Log.d(TAG, "MainActivity >> GetQuestion " + i + ": " + questionsArray[i]);
                        results.add(questionsArray[i]);
                    }
                }
                QuestionResults = results;
            } catch (Exception ex) {
                Log.d("Error", "Catched Exception: " + ex.getMessage());
                String stacktrace = Log.getStackTraceString(ex);
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            progress.dismiss();
            if (success) {
                Log.d(TAG, "MainActivity >> Result question success");
                final QuestionFragment fragment = new QuestionFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // add places the fragment on top of what content_frame already holds, unlike the
                // replace used for the workflow list.
                fragmentTransaction.add(R.id.content_frame, fragment, fragment.getTag()).commit();
            } else {
                Log.d(TAG, "MainActivity >> Result question unsuccessful");
                Toast toast = Toast.makeText(mContext, mLastError, Toast.LENGTH_LONG);
                toast.show();
            }
            mWorkflowsSearchTask = null;
        }

        @Override
        protected void onCancelled() {
            Log.d(TAG, "MainActivity >> Search Question cancelled");
            mWorkflowsSearchTask = null;
            progress.dismiss();
            finish();
        }
    }
}
