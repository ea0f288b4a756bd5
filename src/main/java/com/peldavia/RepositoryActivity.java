/*
 * An Android screen for a remote document repository that lets the user browse it folder by
 * folder, search it, sort the listing, upload files and print documents. onCreate decides whether
 * to resume a pending upload, wait on a running upload or print, or load a folder or search
 * through doSearchRepo. Three AsyncTask inner classes do the network work in the background. Each
 * reports back through processFinish with TASK_SEARCH, TASK_UPLOAD or TASK_PRINT, which then
 * rebuilds the list fragment, shows an empty state, reloads the folder or opens the system print
 * dialog. Several static fields outlive a recreated activity: the historyParent folder stack, the
 * shared progress_repo dialog, the SearchRepoResults list and the running upload and print tasks.
 */
package com.peldavia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.exceptions.LoginException;
import com.peldavia.exceptions.UnknownRepositoryException;
import com.peldavia.exceptions.UploadRepositoryException;
import com.peldavia.fragments.ItemRepoFragment;
import com.peldavia.fragments.data.ItemRepoContent;
import com.peldavia.objects.impl.CachedAppSettings;
import com.peldavia.sdk.api.repository.communication.RepositoryObject;
import com.peldavia.tasks.AsyncResponse;
import com.peldavia.tasks.UploadToRepositoryTask;
import com.peldavia.utils.CustomDocumentPrinting;
import com.peldavia.utils.CustomTypefaceSpan;
import com.peldavia.utils.FloatingActionButton;
import com.peldavia.utils.SpeedDialMenuAdapter;
import com.peldavia.utils.SwipeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RepositoryActivity extends BaseActivity implements AsyncResponse, ItemRepoFragment.OnListFragmentInteractionListener, AdapterView.OnItemSelectedListener {

    /**
     * Task ids handed to processFinish so one callback can tell which background task finished;
     * each task passes its own constant from onPostExecute.
     */
    private static final int TASK_SEARCH = 0x01;
    private static final int TASK_PRINT = 0x02;
    private static final int TASK_UPLOAD = 0x03;

    /**
     * Static, and reset to false in onCreate before use. It is true only when onCreate itself
     * started the upload of a pending file, and processFinish then reloads the folder instead of
     * finishing or restarting the activity.
     */
    private static boolean uploadStart = false;

    /**
     * Stack of the folders the user has opened, with the current folder on top. An empty list
     * stands for the repository root, which is searched with parent id -1. Being static, it
     * survives a recreated activity, so onCreate, onResume and the refresh reload whatever folder
     * is on top.
     */
    private static ArrayList<Parent> historyParent = new ArrayList<Parent>();

    private Context primaryBaseActivity;

    /**
     * Set by doPDFPrint only after the print call returns without throwing; none of the shown
     * methods reads it.
     */
    private boolean printing = false;
    private boolean uploading = false;
    /**
     * Written from Search_RepositoryTask's background thread: true after a query search, false
     * after a folder listing. onBackPressed and onListFragmentInteraction read it to treat the
     * listing as search results.
     */
    private boolean searching = false;
    /**
     * Holds the search text taken from an ACTION_SEARCH intent. onBackPressed clears it, and
     * processFinish compares it with "" to choose between the search and empty-folder texts and to
     * hide or show the FAB.
     */
    private String query ="";

    String filename_unique;

    /**
     * The item fields below are copied from the item swiped for printing, and processFinish reads
     * them back when the temporary download ends.
     */
    private int iID;
    private int iPages;
    private String iName = "";
    private int iType;
    /**
     * Display name of the file being uploaded. The upload-success snackbar appends it to its
     * message.
     */
    private String filenameUploadTemp = "";

    public LinearLayout linLayObject;
    public static ItemRepoFragment listFragment;
    public static RecyclerView recycler;
    public static LinearLayoutManager manager;
    /**
     * Raw list written by Search_RepositoryTask.doInBackground just before it returns true, or set
     * to null when the repository returns no list. processFinish calls isEmpty on it only on the
     * success path, which always follows a non-null assignment.
     */
    public static List SearchRepoResults;
    private Search_RepositoryTask mRepoSearchTask;
    /**
     * Static, so a task started by an earlier instance of the activity is still seen by
     * isUploadTaskRunning after recreation; onCreate then only shows a dialog and waits for it.
     */
    public static UploadFile_RepositoryTask mRepoUploadTask;
    /**
     * Static for the same reason as the upload task; isPrintTaskRunning reads it, and both the end
     * of the print case in processFinish and onCancelled null it.
     */
    private static TempDownload_RepositoryTask mRepoTempDownloadTask;
    private Spinner sorting;
    public FloatingActionButton fab;
    public static TextView noObjects;
    public static TextView noObjects_sub;
    public static RelativeLayout infoRepo;
    public static ImageView imageFolderEmpty;
    public static int count = 0;
    /**
     * The one progress dialog shared by all tasks. Every starter dismisses the current one before
     * showing a new one, and every task's onPostExecute or onCancelled dismisses whatever dialog
     * the field holds at that moment.
     */
    public static ProgressDialog progress_repo;
    public static String titleActivity;
    /**
     * True between onStart and onStop. The upload branch of processFinish reads it to choose
     * between restarting the activity and just finishing it.
     */
    public static boolean active;

    /**
     * Set when onCreate finds the print-preparation task still running. onResume clears it and
     * reloads the current folder once that task is no longer running.
     */
    public static boolean reloadFromPrinting;

    SwipeRefreshLayout mSwipeRepoRefreshLayout;
    /**
     * Cache-file path written by TempDownload_RepositoryTask before the download; the print case
     * of processFinish passes it to doPDFPrint.
     */
    private String pathTempPrint;

    /**
     * Index 2 (the upload icon) is used for the FAB in share mode, and index iconSelected (0)
     * otherwise.
     */
    private static int[] icons = { R.drawable.ic_action_add, R.drawable.ic_camera_white_24dp, R.drawable.ic_action_upload, R.mipmap.ic_swap_horiz, R.mipmap.ic_swap_vert };

    /**
     * inClickMode is set true in onCreate, which makes SpeedDialAdapter.isEnabled return false;
     * iconSelected 0 makes rotateFab return true.
     */
    private boolean inClickMode;
    private boolean speedDialColoursEnabled;
    private boolean speedDialOptionalCloseEnabled;

    private int iconSelected;

    private DrawerLayout mDrawer;
    private Toolbar toolbar;

    private NavigationView nvDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up views, the sort spinner and the FAB, and then picks one of four start paths:
        // start a pending upload, wait on a running upload, wait on a running print preparation,
        // or load a search or folder listing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repository);

        // A local variable that shadows the toolbar field; this local is the one handed to the
        // drawer toggle further down.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        linLayObject = findViewById(R.id.contentrepo_frame);
        noObjects = findViewById(R.id.text_item_notdisplayed);
        noObjects_sub = findViewById(R.id.text_item_notdisplayed_sub);

        noObjects.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM));
        noObjects_sub.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));

        infoRepo = findViewById(R.id.info_repo);

        // The empty-state views start hidden. processFinish shows them only when a search returns
        // nothing or fails.
        noObjects.setVisibility(View.INVISIBLE);
        infoRepo.setVisibility(View.INVISIBLE);

        titleActivity =  getTitle().toString();
        sorting = findViewById(R.id.sort_spinner);
        // onItemSelected maps spinner positions 0 to 6 to comparators, so the order of this
        // array's entries has to match those positions.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.reposorting_type, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sorting.setAdapter(adapter);

        // A spinner also reports its initial selection. onItemSelected ignores it while
        // ItemRepoContent.ITEMS is still empty.
        sorting.setOnItemSelectedListener(this);
        speedDialColoursEnabled = true;
        speedDialOptionalCloseEnabled = false;
        inClickMode = true;
        iconSelected = 0;

        query = "";
        // The field is static and may still be true from an earlier instance, so it is cleared
        // before the start path below decides whether to set it.
        uploadStart = false;

        Intent receivedIntent = getIntent();
        String receivedAction = receivedIntent.getAction();
        String receivedType = receivedIntent.getType();

        fab = findViewById(R.id.fab);

        // First child of the content frame. The tasks use it as the anchor view for their
        // snackbars.
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // Launched by another app's share action. The share flag makes later searches connect with
        // the cached settings after fetching a messaging token. The FAB becomes a single upload
        // button that runs actionSend instead of opening the speed-dial menu.
        if ((Intent.ACTION_SEND.equals(receivedAction) || Intent.ACTION_SEND_MULTIPLE.equals(receivedAction)) && receivedType != null) {
            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Try to Connect via Send Action type");
            CoreFactory.Prefs().setShareWithFile(true);


            Snackbar.make(root, getResources().getText(R.string.openShareRepository).toString(), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();

            fab.setIcon(icons[2]);
            fab.setBackgroundColour(getResources().getColor(R.color.blue_peldavia));
            fab.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionSend();
                }
            });

            fab.show();

        } else {
            // Normal launch: the FAB opens a speed-dial menu whose entries come from
            // SpeedDialAdapter.
            fab.setIcon(icons[iconSelected]);
            fab.setBackgroundColour(getResources().getColor(R.color.blue_peldavia));
            fab.show();
            fab.setMenuAdapter(new SpeedDialAdapter());
        }

        int orientation = getResources().getConfiguration().orientation;
        getResources().getConfiguration();

        // imageFolderEmpty is looked up only in portrait or on large and xlarge screens. Every
        // later access to it repeats this same test, so the static field is only touched in
        // configurations where this instance looked it up.
        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            imageFolderEmpty = findViewById(R.id.image_inforepo);
            imageFolderEmpty.setVisibility(View.INVISIBLE);
        }

        mDrawer = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button; syncState makes the indicator match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.button_open, R.string.close);
        mDrawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // A non-empty selected upload file means an upload is pending. It starts only when neither
        // background task is already running, so recreating the activity mid-upload does not send
        // the same file twice.
        if (!"".equals(CoreFactory.Prefs().getSelectedUploadFile()) && !isUploadTaskRunning() && !isPrintTaskRunning()) {
            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Start Activity for upload file " + CoreFactory.Prefs().getSelectedUploadFile());
            uploadStart = true;
            filenameUploadTemp = CoreFactory.Prefs().getFileNameFromPath(CoreFactory.Prefs().getSelectedUploadFile());

            // The task uploads into the folder that CoreFactory.Funcs() reports as selected, using
            // the full stored path as the source and the bare file name as the target name.
            mRepoUploadTask = new UploadFile_RepositoryTask(this, filenameUploadTemp, CoreFactory.Funcs().getIdSelectedFolder(), CoreFactory.Prefs().getSelectedUploadFile(), root);
            mRepoUploadTask.delegate = this;

            mRepoUploadTask.execute();

        } else if (isUploadTaskRunning() && !isPrintTaskRunning()) {
            // Only a dialog is shown here. Because progress_repo is static, the running task's
            // onPostExecute dismisses this new dialog when it ends.
            progress_repo = ProgressDialog.show(mContext, getString(R.string.loading), getString(R.string.upload_file), true);

        } else if (isPrintTaskRunning()){
            reloadFromPrinting = true;
            // onResume sees reloadFromPrinting and reloads the folder once the task has stopped
            // running.
            progress_repo = ProgressDialog.show(mContext, getString(R.string.loading), getString(R.string.prepare_printfile), true);

        } else {
            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Start Activity Repository");

            // A search submitted from the SearchView. A top folder id is passed when one exists,
            // but Search_RepositoryTask sends any non-empty query to searchRepository, which takes
            // only the query.
            if (Intent.ACTION_SEARCH.equals(getIntent().getAction()) && getIntent().getStringExtra(SearchManager.QUERY) != null) {
                query = getIntent().getStringExtra(SearchManager.QUERY);

                if(historyParent.size() == 0) {
                    doSearchRepo(query, -1);
                }else{
                    Parent par = historyParent.get(historyParent.size()-1);
                    doSearchRepo(query, par.id);
                }

                CoreFactory.Funcs().setSelectedRepoObject(CoreFactory.Funcs().getIdSelectedFolder(), true);

                SpannableString s = new SpannableString(getString(R.string.title_activity_dms));
                s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                this.setTitle(s);

            } else if (getIntent().getIntExtra("request", 0) == 1){
                getIntent().putExtra("request", 0);
                historyParent.clear();

                doSearchRepo("", -1);
                CoreFactory.Funcs().setSelectedRepoObject(CoreFactory.Funcs().getIdSelectedFolder(), true);

                SpannableString s = new SpannableString(getString(R.string.title_activity_dms));
                s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                this.setTitle(s);

                // Runs after the call just above, so the stored selection ends as -1 with false.
                CoreFactory.Funcs().setSelectedRepoObject(-1, false);

            } else {
                // Plain start or recreation: reopen the folder on top of historyParent with its
                // own title, or the root with the default title when the stack is empty.
                if(historyParent.size() == 0) {
                    query = "";
                    doSearchRepo("", -1);
                    CoreFactory.Funcs().setSelectedRepoObject(CoreFactory.Funcs().getIdSelectedFolder(), true);

                    SpannableString s = new SpannableString(getString(R.string.title_activity_dms));
                    s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    this.setTitle(s);
                }else{
                    Parent par = historyParent.get(historyParent.size()-1);
                    query = "";
                    doSearchRepo("", par.id);
                    CoreFactory.Funcs().setSelectedRepoObject(CoreFactory.Funcs().getIdSelectedFolder(), true);

                    SpannableString s = new SpannableString(par.title);
                    s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    this.setTitle(s);
                }
            }
        }

        mSwipeRepoRefreshLayout = findViewById(R.id.swipecontent_repo);

        // Pull-to-refresh reloads the current folder through fetchTimelineAsync.
        mSwipeRepoRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchTimelineAsync(0);
            }
        });

        mSwipeRepoRefreshLayout.setColorSchemeResources(R.color.blue_peldavia);
    }

    /**
     * Ignores page. It always reloads the top folder of historyParent, or the root with id -1,
     * with an empty query, even while search results are on screen. The refresh spinner is stopped
     * straight away because doSearchRepo shows its own progress dialog.
     */
    public void fetchTimelineAsync(int page) {

        if(historyParent.size()>0) {
            Parent par = historyParent.get(historyParent.size()-1);
            doSearchRepo("", par.id);
            SpannableString s = new SpannableString(par.title);
            s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            this.setTitle(s);

        } else {
            doSearchRepo("", -1);
            SpannableString s = new SpannableString(getString(R.string.title_activity_dms));
            s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            this.setTitle(s);
        }
        mSwipeRepoRefreshLayout.setRefreshing(false);
    }

    /**
     * Handles the shared content once the user taps the FAB in share mode. A single image or PDF
     * is uploaded right away. Several images are only recorded in the preferences. Plain text and
     * several PDFs are only logged.
     */
    public void actionSend(){

        CoreFactory.Prefs().setShareWithFile(true);

        Intent receivedIntent = getIntent();
        String receivedAction = receivedIntent.getAction();
        String receivedType = receivedIntent.getType();

        if (Intent.ACTION_SEND.equals(receivedAction) && receivedType != null) {
            if ("text/plain".equals(receivedType)) {
                Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Open for text/plain via ShareWith.");

            } else if (receivedType.startsWith("image/")) {
                Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Open for image via ShareWith.");
                handleSendImage(receivedIntent); // Handle single image being sent

            } else if ("application/pdf".equals(receivedType)) {
                Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Open for PDF via ShareWith.");
                handleSendPDF(receivedIntent); // Handle single PDF being sent
            }

        } else if (Intent.ACTION_SEND_MULTIPLE.equals(receivedAction) && receivedType != null) {
            if (receivedType.startsWith("image/")) {
                Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Open for images via ShareWith.");
                handleSendMultipleImages(receivedIntent); // Handle multiple images being sent

            } else if ("application/pdf".equals(receivedType)) {
                Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Open for PDF via ShareWith.");
            }
        }
    }

    /**
     * Uploads one shared URI into the selected folder, named by its display name from the content
     * provider. UploadToRepositoryTask reports to this activity's processFinish through delegate.
     */
    void uploadForShare(Uri imageUri){
        Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Try to upload the Share file...");
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        filenameUploadTemp = dumpImageFilename(imageUri);
        CoreFactory.Prefs().setSelectedRepoFile(imageUri.toString());

        UploadToRepositoryTask mRepoNoActivityUploadTask = new UploadToRepositoryTask(this, filenameUploadTemp, CoreFactory.Funcs().getIdSelectedFolder(), CoreFactory.Prefs().getSelectedRepoFile(), root);
        mRepoNoActivityUploadTask.delegate = this;

        mRepoNoActivityUploadTask.execute();
    }

    void handleSendImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            uploadForShare(imageUri);
        }
    }

    void handleSendPDF(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            uploadForShare(imageUri);
        }
    }

    /**
     * Records each shared URI string through setTakeFiles and builds an upload title from the
     * count; for 3 URIs the title is "(3 " + file string + ") " + share string. Nothing is
     * uploaded here.
     */
    void handleSendMultipleImages(Intent intent) {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

        if (imageUris != null) {
            for(Uri u: imageUris) {
                CoreFactory.Prefs().setTakeFiles(u.toString());
            }

            CoreFactory.Prefs().setTitle_upDoc("("+imageUris.size() + " " + getResources().getString(R.string.file) + ") " + getResources().getString(R.string.share));
            CoreFactory.Prefs().setNum_takePhoto(imageUris.size());

        }
    }

    /**
     * Reads OpenableColumns.DISPLAY_NAME from the first row that the content resolver returns for
     * the URI. It returns "" when the cursor is null or empty or when anything throws, since every
     * Throwable is swallowed. The finally block always closes a non-null cursor.
     */
    public String dumpImageFilename(Uri uri) {
        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null, null);

        String filename = "";

        if (returnCursor != null) {
            try {
                /** Get details about a media file */
                if (returnCursor.moveToFirst()) {
                    // getColumnIndex returns -1 when the column is absent; getString(-1) then
                    // throws, the throw is swallowed, and filename stays "".
                    int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

                    filename = returnCursor.getString(nameIndex);
                    Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Share filename: " + filename);

                }
            } catch (Throwable e) {
            } finally {
                returnCursor.close();
            }
        }
        return filename;
    }

    /**
     * Like dumpImageFilename, but it prefixes the name with the MediaStore RELATIVE_PATH column; a
     * path of "DCIM/Camera/" and a name of "a.jpg" give "DCIM/Camera/a.jpg". If reading the path
     * throws after the name was read, only the name is returned.
     */
    public String dumpImageRelativePath(Uri uri) {
        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null, null);

        String filename = "";
        String relativePath = "";

        if (returnCursor != null) {
            try {
                /** Get details about a media file */
                if (returnCursor.moveToFirst()) {
                    int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int pathIndex = returnCursor.getColumnIndex(MediaStore.Files.FileColumns.RELATIVE_PATH);
                    filename = returnCursor.getString(nameIndex);

                    relativePath = returnCursor.getString(pathIndex);
                    Log.d("e-BridgeCapture&Store", "MainActivity >> Share relative path: " + relativePath);

                }
            } catch (Throwable e) {
            } finally {
                returnCursor.close();
            }
        }
        return relativePath + filename;
    }

    /**
     * Sorts the shared ItemRepoContent.ITEMS list in place, in two passes. Collections.sort is
     * stable, so the second pass with SortFolder moves folders first while keeping the first
     * pass's order within folders and within files. A folder "z" and files "m" and "a" become a,
     * m, z after A–Z and then z, a, m after SortFolder.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(!ItemRepoContent.ITEMS.isEmpty()) {
            /** Sort items */
            if (position == 0) {
                Collections.sort(ItemRepoContent.ITEMS, new SortFileNameAZ());
                Collections.sort(ItemRepoContent.ITEMS, new SortFolder());

            } else if (position == 1) {
                Collections.sort(ItemRepoContent.ITEMS, new SortFileNameZA());
                Collections.sort(ItemRepoContent.ITEMS, new SortFolder());

            } else if (position == 2) {
                Collections.sort(ItemRepoContent.ITEMS, new SortNewest());
                Collections.sort(ItemRepoContent.ITEMS, new SortFolder());

            } else if (position == 3) {
                Collections.sort(ItemRepoContent.ITEMS, new RepositoryActivity.SortOldest());
                Collections.sort(ItemRepoContent.ITEMS, new SortFolder());

            } else if (position == 4) {
                Collections.sort(ItemRepoContent.ITEMS, new SortLargest());
                Collections.sort(ItemRepoContent.ITEMS, new SortFolder());

            } else if (position == 5) {
                Collections.sort(ItemRepoContent.ITEMS, new SortSmallest());
                Collections.sort(ItemRepoContent.ITEMS, new SortFolder());

            } else if (position == 6) {
                Collections.sort(ItemRepoContent.ITEMS, new SortExtension());
                Collections.sort(ItemRepoContent.ITEMS, new SortFolder());

            }
            // The list is shared with the fragment, so its adapter only has to be told that the
            // data changed.
            ItemRepoFragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * String.compareTo orders by UTF-16 code units, so the sort is case-sensitive: "B" comes
     * before "a".
     */
    public class SortFileNameAZ implements Comparator<ItemRepoContent.Item> {
        public int compare(ItemRepoContent.Item left, ItemRepoContent.Item right) {
            return left.name.compareTo(right.name);
        }
    }

    public class SortFileNameZA implements Comparator<ItemRepoContent.Item> {
        public int compare(ItemRepoContent.Item left, ItemRepoContent.Item right) {
            return right.name.compareTo(left.name);
        }
    }

    /**
     * Swapping the arguments to compareTo gives descending order, so the newest modifiedDate comes
     * first.
     */
    public class SortNewest implements Comparator<ItemRepoContent.Item> {
        public int compare(ItemRepoContent.Item left, ItemRepoContent.Item right) {
            return right.modifiedDate.compareTo(left.modifiedDate);
        }
    }

    public class SortOldest implements Comparator<ItemRepoContent.Item> {
        public int compare(ItemRepoContent.Item left, ItemRepoContent.Item right) {
            return left.modifiedDate.compareTo(right.modifiedDate);
        }
    }

    /**
     * Orders by the item's type string, compared as text.
     */
    public class SortExtension implements Comparator<ItemRepoContent.Item> {
        public int compare(ItemRepoContent.Item left, ItemRepoContent.Item right) {
            return left.type.compareTo(right.type);
        }
    }

    /**
     * dimension is parsed as decimal long text on every comparison, with the arguments swapped so
     * the largest comes first. A non-numeric value throws NumberFormatException out of
     * Collections.sort.
     */
    public class SortLargest implements Comparator<ItemRepoContent.Item> {
        public int compare(ItemRepoContent.Item left, ItemRepoContent.Item right) {
            return Long.compare(Long.parseLong(right.dimension), Long.parseLong(left.dimension));
        }
    }

    public class SortSmallest implements Comparator<ItemRepoContent.Item> {
        public int compare(ItemRepoContent.Item left, ItemRepoContent.Item right) {
            return Long.compare(Long.parseLong(left.dimension), Long.parseLong(right.dimension));
        }
    }

    /**
     * Returns 0 for two folders or two files, so the stable sort keeps their earlier order;
     * otherwise a folder compares as smaller than a file.
     */
    public class SortFolder implements Comparator<ItemRepoContent.Item> {

        public int compare(ItemRepoContent.Item left, ItemRepoContent.Item right) {
            if (left.isFolder == right.isFolder) return 0;
            return left.isFolder && !right.isFolder ? -1 : 1;
        }
    }

    /**
     * Supplies the speed-dial menu for a normal launch. Entry 0 takes a photo, and entry 1, which
     * appears only when folder browsing is allowed, opens the file picker.
     */
    private class SpeedDialAdapter extends SpeedDialMenuAdapter {

        @Override
        protected int getCount() {
            if (CoreFactory.Prefs().getCheckAllowFolderBrowse()) {
                return 2;
            } else {
                return 1;

            }
        }

        @Override
        protected MenuItem getViews(Context context, int itemPosition) {
            SpeedDialMenuAdapter.MenuItem menuItem = new SpeedDialMenuAdapter.MenuItem();

            switch (itemPosition) {
                case 0:
                    menuItem.iconDrawableId = R.drawable.ic_camera_white_24dp;
                    menuItem.labelString = getResources().getString(R.string.add_photo_repo);

                    break;
                case 1:
                    menuItem.iconDrawableId = R.drawable.ic_action_upload;
                    menuItem.labelString = getResources().getString(R.string.add_file_repo);

                    break;
                default:
                    Log.d("e-BridgeCapture&Store", "Okay, something went *really* wrong.");
            }

            return menuItem;
        }

        @Override
        protected int getBackgroundColour(int itemPosition) {
            if (RepositoryActivity.this.speedDialColoursEnabled) {
                // getCount returns at most 2, so only the first two colours, both the app's blue,
                // are ever indexed.
                int[] colours = new int[]{RepositoryActivity.this.getResources().getColor(R.color.blue_peldavia), RepositoryActivity.this.getResources().getColor(R.color.blue_peldavia), -65383, -6749953};
                return colours[itemPosition];
            } else {
                return super.getBackgroundColour(itemPosition);
            }
        }

        @Override
        protected boolean onMenuItemClick(int itemPosition) {
            if (itemPosition == 1) {
                Intent selection = new Intent(RepositoryActivity.this, SelectActivity.class);
                // The extra "call_extra_repo" with value "2" goes along to SelectActivity.
                selection.putExtra("call_extra_repo", "2");

                RepositoryActivity.this.startActivity(selection);

            } else if (itemPosition == 0){
                // takePhoto clears the previous capture list before it opens the camera.
                takePhoto();
            }

            return true;
        }

        @Override
        protected boolean rotateFab() {
            // The FAB rotates only while iconSelected is 0, which is the value onCreate sets.
            return RepositoryActivity.this.iconSelected == 0;
        }

        @Override
        protected boolean isEnabled() {
            // The inverse of inClickMode; onCreate sets inClickMode true, so this returns false
            // unless other code changes the field.
            return !RepositoryActivity.this.inClickMode;
        }
    }

    /**
     * Tapping a folder opens it: the title becomes the folder name, the folder is pushed on
     * historyParent, and its contents are loaded. Tapping a document stores it as the selected
     * object, with the current searching flag, and opens DetailsActivity.
     */
    public void onListFragmentInteraction(ItemRepoContent.Item item) {
        Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Object interaction ");

        if(item.isFolder){
            SpannableString s = new SpannableString(item.name);
            s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            this.setTitle(s);
            titleActivity = getTitle().toString();

            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Object is folder, start search in repository"+item.id);

            Parent par = new Parent();

            // An id of -1 means the root, which the stack represents by being empty, so the root
            // is never pushed; it is still loaded with -1.
            if(item.id != -1) {
                par.id = item.id;
                par.title = item.name;
                historyParent.add(par);
            }

            doSearchRepo("", item.id);

        } else {
            CoreFactory.Funcs().setSelectedRepoObject(item.id, searching);
            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Object not is folder, start details activity"+item.id);

            startActivity(new Intent(this, DetailsActivity.class));
        }
    }

    /**
     * Print action from a swiped row. It stores the item's name, id, pages and type for
     * processFinish, downloads the document to the cache, and resets the swipe layout at once.
     * Integer.parseInt throws on the UI thread if type is not numeric text.
     */
    public void onListFragmentInteraction(ItemRepoContent.Item item, SwipeLayout close) {
        Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Print Interaction ");

        iName = item.name;
        iID = item.id;
        iPages = item.pages;

        iType = Integer.parseInt(item.type);

        mRepoTempDownloadTask = new RepositoryActivity.TempDownload_RepositoryTask(this, item.name, item.id, item.pages, Integer.parseInt(item.type), getCurrentFocus());
        mRepoTempDownloadTask.delegate = this;

        mRepoTempDownloadTask.execute();
        close.reset();
    }

    /**
     * Opens the system print dialog for the already downloaded cache file. CustomDocumentPrinting
     * receives the file path, page count and name, and name is also the print job's title. Any
     * exception is logged, and printing then stays unchanged.
     */
    public void doPDFPrint(String fileName, int pages, String name) {

        try {
            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Try Print "+name);

            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Start Print Preview "+name);

            PrintDocumentAdapter printAdapter = new CustomDocumentPrinting(this, getCurrentFocus(), pages, fileName, name);
            printManager.print(name, printAdapter, null);

            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> End Print Preview "+name);

            printing = true;

        } catch(Exception e) {
            Log.d("Error", "Printing >> Catched Exception: "+e.getMessage());
            Log.getStackTraceString(e);
        }
    }

    /**
     * Loads a folder (empty query) or runs a search (non-empty query) in the background. It first
     * replaces the shared progress dialog, which the task dismisses when it ends. In share mode
     * the search starts only inside the callback for the messaging token, because doInBackground
     * passes Configuration.PARAM_DEVICEID as the client id; if the token request fails, the
     * failure is logged and no search starts.
     */
    private void doSearchRepo(final String query, final int idParent) {

        if (progress_repo != null)
            progress_repo.dismiss();

        progress_repo = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait), true);

        // Snackbar anchor for the task's error messages.
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (CoreFactory.Prefs().isShareWithFile()) {
            Log.d("e-BridgeCapture&Store", " RepositoryActivity >> Share with file so try to get a FirebaseInstanceID...");
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        Log.w("e-BridgeCapture&Store", "RepositoryActivity >> getInstanceId failed", task.getException());
                        return;
                    }

                    Configuration.PARAM_DEVICEID = task.getResult();

                    Log.d("e-BridgeCapture&Store", " RepositoryActivity >> FirebaseInstanceID Done: " + Configuration.PARAM_DEVICEID);

                    mRepoSearchTask = new Search_RepositoryTask(RepositoryActivity.this, query, idParent, root);
                    mRepoSearchTask.delegate = RepositoryActivity.this;

                    mRepoSearchTask.execute((Void) null);
                }
            });
        } else {
            mRepoSearchTask = new Search_RepositoryTask(this, query, idParent, root);
            mRepoSearchTask.delegate = this;

            mRepoSearchTask.execute((Void) null);
        }
    }

    @Override
    public void processFinish(Boolean result, int idTask, String error) {

        switch(idTask){
            // A successful temporary download opens the print dialog for pathTempPrint; a failed
            // one shows a snackbar, but only while some view has focus.
            case TASK_PRINT : {
                if(result){
                    try {
                        Log.d("e-BridgeCapture&Store", "RepositoryActivity >> TempDownload onPostExecute print "+iType);

                        doPDFPrint(pathTempPrint, iPages, iName);


                    } catch (Exception e) {
                        Log.d("Error", "RepositoryActivity >>TempDownload onPostExecute Catched Exception: " + e.getMessage());
                        Log.getStackTraceString(e);
                    }

                } else {
                    String msg = mContext.getResources().getString(R.string.print_failed);

                    if (getCurrentFocus() != null) {
                        Snackbar.make(getCurrentFocus(), msg, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    }
                }
                // Cleared in both outcomes, so isPrintTaskRunning reports false and onResume can
                // reload.
                mRepoTempDownloadTask = null;
                break;
            }

            case TASK_SEARCH : {
                // Loaded from the assets on every search result; only the empty-state and failure
                // texts use it.
                final Typeface typeFaceL = Typeface.createFromAsset(getAssets(), "fonts/segoeui.ttf");

                if (result) {
                    // Results: the old views are cleared and a new ItemRepoFragment replaces the
                    // content frame. Empty list: the info panel shows the search-empty or
                    // folder-empty texts.
                    if (!SearchRepoResults.isEmpty()) {
                        linLayObject.removeAllViews();

                        // A new ItemRepoFragment replaces the earlier one each time, after the old
                        // views are removed.
                        listFragment = new ItemRepoFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.contentrepo_frame, listFragment, listFragment.getTag()).commit();

                        if (query != "") {
                            fab.hide();

                        } else {
                            fab.show();
                        }
                    } else {
                        if (query != "") {
                            fab.hide();

                        } else {
                            fab.show();
                        }

                        // addView throws if infoRepo still has a parent. This relies on infoRepo
                        // sitting inside linLayObject, where removeAllViews has just detached it.
                        final Typeface typeFaceSL = Typeface.createFromAsset(getAssets(), "fonts/segoeuisl.ttf");
                        linLayObject.removeAllViews();
                        linLayObject.addView(infoRepo);
                        infoRepo.setVisibility(View.VISIBLE);
                        noObjects.setVisibility(View.VISIBLE);

                        // The empty-state texts and image depend on query: one pair for a search
                        // that found nothing, another for an empty folder.
                        if (query != "") {
                            int orientation = getResources().getConfiguration().orientation;

                            getResources().getConfiguration();
                            if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                                imageFolderEmpty.setImageDrawable(getDrawable(R.drawable.search_empty_image));
                            }

                            noObjects.setText(getResources().getString(R.string.search_empty));
                            noObjects_sub.setText(getResources().getString(R.string.search_empty_sub));

                        } else {
                            int orientation = getResources().getConfiguration().orientation;
                            getResources().getConfiguration();
                            if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                                imageFolderEmpty.setImageDrawable(getDrawable(R.drawable.general_folder_empty_image));
                            }

                            noObjects.setText(getResources().getString(R.string.repofolder_empty));
                            noObjects_sub.setText(getResources().getString(R.string.repofolder_empty_sub));
                        }

                        // The empty image is made visible only under the same configuration test
                        // that guarded its lookup in onCreate.
                        int orientation = this.getResources().getConfiguration().orientation;
                        getResources().getConfiguration();
                        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            imageFolderEmpty.setVisibility(View.VISIBLE);
                        }

                        noObjects.setTypeface(typeFaceL);
                        noObjects_sub.setTypeface(typeFaceSL);
                    }
                } else {
                    if (!mRepoSearchTask.isCancelled()) {
                        infoRepo.setVisibility(View.VISIBLE);

                        int orientation = this.getResources().getConfiguration().orientation;
                        getResources().getConfiguration();

                        if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE)
                            imageFolderEmpty.setVisibility(View.INVISIBLE);

                        noObjects.setText(getResources().getString(R.string.activityrepo_item_notdisplayed));
                        noObjects.setVisibility(View.VISIBLE);
                        noObjects.setTypeface(typeFaceL);
                    }
                }

                // Cleared so that onStop finds no task to cancel.
                mRepoSearchTask = null;
                break;
            }

            case TASK_UPLOAD : {
                // Clearing the selected upload file stops onCreate from starting the same upload
                // again. An upload started by onCreate reloads the selected folder and shows a
                // success snackbar; otherwise the activity restarts itself while visible, or just
                // finishes.
                if (result) {
                    try {
                        uploading = true;
                        CoreFactory.Prefs().setSelectedUploadFile("");

                        if (uploadStart) {
                            doSearchRepo("", CoreFactory.Funcs().getIdSelectedFolder());

                            String msg = mContext.getResources().getString(R.string.upload_success);
                            Snackbar.make(linLayObject, msg + " " + filenameUploadTemp, Snackbar.LENGTH_LONG).setAction("Action", null).show();

                            // Reads the top of historyParent for the title. With an empty stack
                            // (the root), get throws and the catch below only logs.
                            Parent par = historyParent.get(historyParent.size()-1);
                            SpannableString s = new SpannableString(par.title);
                            s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            this.setTitle(s);
                        } else {
                            if (active) {
                                Intent intent = getIntent();
                                // An empty action keeps the restarted activity out of the share
                                // branch in onCreate, so it starts with the normal speed-dial FAB.
                                intent.setAction("");

                                finish();
                                startActivity(intent);

                            } else {
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        Log.d("Error", "RepositoryUploadTask >> Catched Exception: " + e.getMessage());
                        Log.getStackTraceString(e);
                    }
                } else {
                    // Failure also reloads the folder and drops the pending file, so the upload is
                    // not tried again on the next onCreate.
                    doSearchRepo("", CoreFactory.Funcs().getIdSelectedFolder());
                    // Plain stop the upload
                    CoreFactory.Prefs().setSelectedUploadFile("");
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (historyParent.size() > 0 || searching) {
            if(!searching) {
                historyParent.remove(historyParent.size() - 1);
            } else {
                // SearchManager.QUERY is the key "query", so a recreated activity no longer sees
                // the search text and takes the folder branch of onCreate.
                getIntent().removeExtra("query");
                query = "";
            }

            if(historyParent.size()==0) {
                doSearchRepo("", -1);

                SpannableString s = new SpannableString(getString(R.string.title_activity_dms));
                s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                this.setTitle(s);

                CoreFactory.Funcs().setSelectedRepoObject(-1, false);

            } else {
                Parent par = historyParent.get(historyParent.size() - 1);
                doSearchRepo("", par.id);
                CoreFactory.Funcs().setSelectedRepoObject(par.id, false);

                SpannableString s = new SpannableString(par.title);
                s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                this.setTitle(s);
            }
        } else {
            CoreFactory.Prefs().setShareWithFile(false);

            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("calling-activity", 1);
            startActivity(intent);
            finish();
        }
    }

    /**
     * One stack entry: the folder id passed to doSearchRepo and the title shown while that folder
     * is open.
     */
    private class Parent {
        int id;
        String title;

    }

    /**
     * Connects to the repository and then lists a folder or runs a search, all off the UI thread.
     * It returns true only when the repository returned a list, after copying it into
     * SearchRepoResults. Errors show snackbars through runOnUiThread, because Snackbar must be
     * used on the UI thread.
     */
    public class Search_RepositoryTask extends AsyncTask<Void, Void, Boolean> {
        private Context mContext;

        private String mQuery;
        private String mLastError;
        private int mIdParent;
        private View mView;

        public AsyncResponse delegate = null;

        public Search_RepositoryTask(Context context, String query, int idParent, View view){
            this.mContext = context;
            this.mQuery = query;
            this.mIdParent = idParent;
            this.mView = view;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (!isCancelled()) {
                try {
                    // Normal mode connects with the stored server, port and device id. Share mode
                    // takes the cached logon settings, sets their client id to the messaging
                    // token, and copies the user and password into the preferences first.
                    if(!CoreFactory.Prefs().isShareWithFile()) {
                        CoreFactory.Funcs().connectRepository(CoreFactory.Prefs().getServer_address(), CoreFactory.Prefs().getPort(), Configuration.PARAM_DEVICEID);

                    } else {
                        Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Try to Repository connect via Share with...");
                        final CachedAppSettings logonConfiguration = CoreFactory.Prefs().getCachedSettings(mContext);

                        logonConfiguration.setClientID(Configuration.PARAM_DEVICEID);
                        CoreFactory.Prefs().setUser(logonConfiguration.getUser());
                        CoreFactory.Prefs().setPassword(logonConfiguration.getPassword());

                        CoreFactory.Funcs().connectRepository(logonConfiguration.getServerAddress(), logonConfiguration.getPort(), logonConfiguration.getClientID());
                    }

                    // If the connection did not succeed, no snackbar is shown and the method falls
                    // through to return false.
                    if (CoreFactory.Funcs().isRepoConnected()) {
                        List ret;
                        // An empty query lists the children of mIdParent and clears searching; any
                        // other text runs a repository-wide search and sets searching.
                        if (mQuery.equals("")) {
                            searching = false;

                            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Start search Repository from id: " + mIdParent);
                            CoreFactory.Funcs().searchRepositoryFromId(mIdParent, mQuery);
                            ret = CoreFactory.Funcs().getSelRepoObjects();

                        } else {
                            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Start search Repository from query: " + mQuery);
                            searching = true;

                            CoreFactory.Funcs().searchRepository(mQuery);
                            ret = CoreFactory.Funcs().getSelRepoSearcObjects();
                        }

                        List<RepositoryObject> objectsList = new ArrayList<>();

                        if (ret != null) {
                            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Objects retrieved : " + ret.size());

                            for (int i = 0; i < ret.size(); i++) {
                                Log.d("e-BridgeCapture&Store", "RepositoryActivity >> GetObjects id : " + ret.get(i));

                                // The cast throws ClassCastException for any element that is not a
                                // RepositoryObject; the generic catch below turns that into a
                                // failure snackbar and false.
                                objectsList.add((RepositoryObject) ret.get(i));
                            }

                            SearchRepoResults = objectsList;
                            return true;

                        } else {
                            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Objects retrieved : " + 0);
                            SearchRepoResults = null;
                        }
                    }

                } catch (LoginException e) {
                    runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.login_error) + " " + mContext.getResources().getString(R.string.repologin_failed), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                    Log.d("Error", "RepositorySearchTask >> LoginException: " + e.getMessage());
                    Log.getStackTraceString(e);

                } catch (UnknownRepositoryException e) {
                    runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.login_error) + " " + e.getMessage(), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                    Log.d("Error", "RepositorySearchTask >> UnknownRepositoryException: " + e.getMessage());
                    Log.getStackTraceString(e);

                } catch (Exception e) {
                    runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.UnknownRepositoryException), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                    Log.d("Error", "RepositorySearchTask >> Catched Exception: " + e.getMessage());
                    Log.getStackTraceString(e);
                }
            }

            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Runs on the UI thread after doInBackground, and only if the task was not cancelled.
            if (progress_repo != null)
                progress_repo.dismiss();

            delegate.processFinish(success, TASK_SEARCH, mLastError);
        }

        @Override
        protected void onCancelled() {
            mRepoSearchTask = null;

            if (progress_repo != null)
                progress_repo.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.peldavia.R.menu.options_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setIconifiedByDefault(false);

        searchView.setLayoutParams(new ActionBar.LayoutParams(Gravity.RIGHT));

        return true;
    }

    /**
     * Shows a fragment in content_frame, using its class name as both the tag and the back-stack
     * name. If an entry with that name is already on the back stack, it pops back to it; a new
     * transaction runs only when nothing was popped and no fragment with that tag exists.
     */
    public void replaceFragment(Fragment fragment) {
        String backStackName = fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStackName, 0);

        if (!fragmentPopped && manager.findFragmentByTag(backStackName) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.content_frame, fragment, backStackName);

            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(backStackName);

            ft.commit();
        }
    }

    /**
     * onActivityResult compares the request code against this value.
     */
    int TAKE_PHOTO_CODE = 0;
    final String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Capture & Store/";

    /**
     * Resets the list and count of captured photos, then opens CameraActivity with "call_extra_wf"
     * set to "2".
     */
    public void takePhoto(){
        CoreFactory.Prefs().getTakesfile().clear();
        CoreFactory.Prefs().setNum_takePhoto(0);

        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("call_extra_wf", "2");

        startActivity(intent);

        Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Start Camera Activity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Typeface typeFaceL = Typeface.createFromAsset(getAssets(), "fonts/segoeuisl.ttf");

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TAKE_PHOTO_CODE && resultCode == RESULT_OK) {
            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Pic saved");

            Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Upload Pic ");
            ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

            filenameUploadTemp = filename_unique + ".jpg";
            mRepoUploadTask = new UploadFile_RepositoryTask(this, filenameUploadTemp, CoreFactory.Funcs().getIdSelectedFolder(), CoreFactory.Prefs().getSelectedRepoFile(), root);

            mRepoUploadTask.delegate = this;
            mRepoUploadTask.execute();

        } else if (requestCode == TAKE_PHOTO_CODE && resultCode != RESULT_OK) {
            File file = new File(CoreFactory.Prefs().getSelectedRepoFile());

            if (file.exists()) {
                CoreFactory.Prefs().setSelectedRepoFile("");
                file.delete();
                Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Pic not saved, file remove");
            }
        }
    }

    /**
     * Uploads one file into a folder behind the shared progress dialog. It returns true only when
     * getUploadFile is non-null after the call, and it reports the result to processFinish as
     * TASK_UPLOAD.
     */
    public class UploadFile_RepositoryTask extends AsyncTask<Void, Void, Boolean> {

        private String mFileName;
        private int mIdParent;
        private String mPath;
        private View mParent;
        private String mError;

        public AsyncResponse delegate = null;
        private Context mContext;

        public UploadFile_RepositoryTask(Context context, String fileName, int idParent, String path, View parent) {
            this.mContext = context;
            this.mFileName = fileName;
            this.mIdParent = idParent;
            this.mPath = path;
            this.mParent = parent;
        }

        @Override
        protected void onPreExecute() {
            if (!isCancelled()) {
                if (progress_repo != null)
                    progress_repo.dismiss();

                progress_repo = ProgressDialog.show(mContext, RepositoryActivity.this.getString(R.string.loading), RepositoryActivity.this.getString(R.string.upload_file), true);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (!isCancelled()) {
                // The first argument is always -1 in the shown calls; the upload call receives
                // mPath, mFileName and mIdParent.
                try {
                    CoreFactory.Funcs().uploadFileRepository(-1, mPath, mFileName, mIdParent);

                    if (CoreFactory.Funcs().getUploadFile() != null) {
                        return true;

                    } else {
                        return false;

                    }

                } catch (UploadRepositoryException e) {
                    String msg;
                    // An empty exception message is replaced by the generic upload-failed text.
                    if (e.getMessage().compareTo("") == 0) {
                        msg = mContext.getResources().getString(R.string.upload_failed);

                    } else {
                        msg = e.getMessage();

                    }

                    runOnUiThread(() -> Snackbar.make(mParent, msg, Snackbar.LENGTH_LONG).setAction("Action", null).show());
                    Log.d("Error", "RepositoryUploadTask >> UploadRepositoryException: " + e.getMessage());
                    Log.getStackTraceString(e);

                } catch (UnknownRepositoryException e) {
                    // Here and in the generic catch the pending upload file is cleared at once.
                    // The UploadRepositoryException path leaves that to processFinish, which
                    // clears it when the result is false.
                    runOnUiThread(() -> Snackbar.make(mParent, mContext.getResources().getString(R.string.upload_failed), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                    Log.d("Error", "RepositoryUploadTask >> UnknownRepositoryException: " + e.getMessage());
                    Log.getStackTraceString(e);

                    // Plain stop the upload
                    CoreFactory.Prefs().setSelectedUploadFile("");

                } catch (Exception e) {
                    Log.d("Error", "RepositoryUploadTask >> Catched Exception: " + e.getMessage());
                    Log.getStackTraceString(e);

                    // Plain stop the upload
                    CoreFactory.Prefs().setSelectedUploadFile("");
                }
            }

            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (progress_repo != null)
                progress_repo.dismiss();

            delegate.processFinish(success, TASK_UPLOAD, mError);
        }

        @Override
        protected void onCancelled() {
            if (progress_repo != null)
                progress_repo.dismiss();

            // Plain stop the upload
            CoreFactory.Prefs().setSelectedUploadFile("");
            RepositoryActivity.this.finish();
        }
    }

    /**
     * Downloads a repository object into the app cache as "<name>.pdf" so that it can be printed.
     * A name of "report" gives cacheDir/report.pdf in pathTempPrint. The result goes to
     * processFinish as TASK_PRINT, together with the last error message.
     */
    public class TempDownload_RepositoryTask extends AsyncTask<Void, Void, Boolean> {
        private Context mContext;

        private String mFileName;
        private String mError;
        private int mIdObject;
        private int mPages;
        private int mType;
        private View mParent;

        public AsyncResponse delegate = null;

        public TempDownload_RepositoryTask(Context context, String fileName, int idObject, int pages, int type, View parent) {
            this.mContext = context;
            this.mFileName = fileName;
            this.mIdObject = idObject;
            this.mPages = pages;
            this.mType = type;
            this.mParent = parent;
        }

        @Override
        protected void onPreExecute() {
            if (!isCancelled()) {
                Log.d("e-BridgeCapture&Store", "RepositoryActivity >> TempDownload onPreExecute for prepare document");

                if (progress_repo != null)
                    progress_repo.dismiss();

                progress_repo = ProgressDialog.show(mContext, RepositoryActivity.this.getString(R.string.loading),  RepositoryActivity.this.getString(R.string.prepare_printfile),true);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (!isCancelled()) {
                try {
                    Log.d("e-BridgeCapture&Store", "RepositoryActivity >> TempDownload doInBackground for prepare document");

                    File tempFile = new File(mContext.getCacheDir(), mFileName + ".pdf");
                    // createNewFile returns false when the file already exists, so an old copy is
                    // deleted first; if creation still fails, the task returns false.
                    if (tempFile.exists()) tempFile.delete();

                    boolean resultFolder = tempFile.createNewFile();

                    Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Create file for prepare document");

                    if(resultFolder) {
                        pathTempPrint = getCacheDir() + "/" + mFileName + ".pdf";

                        Log.d("e-BridgeCapture&Store", "RepositoryActivity >> TempDownload try to Download file from print: " +mIdObject);
                        CoreFactory.Funcs().tempDownloadFileFromPrint(mIdObject, pathTempPrint, true);

                        // True only means that the download call returned without throwing; the
                        // exceptions below set mError and fall through to false.
                        return true;

                    } else {
                        Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Folder not create");
                        return false;
                    }

                } catch (UnknownRepositoryException e) {
                    Log.d("Error", "RepositoryActivity >> TempDownload Catched Exception: " + e.getMessage());
                    Log.getStackTraceString(e);

                    mError = e.getMessage();

                } catch (Exception e) {
                    Log.d("Error", "RepositoryActivity >> TempDownload Catched Exception: " + e.getMessage());
                    Log.getStackTraceString(e);

                    mError = e.getLocalizedMessage();
                }
            }

            return false;

        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (progress_repo != null)
                progress_repo.dismiss();

            delegate.processFinish(success, TASK_PRINT, mError);
        }

        @Override
        protected void onCancelled() {
            mRepoTempDownloadTask = null;

            if (progress_repo != null)
                progress_repo.dismiss();

            RepositoryActivity.this.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;

        if (mRepoSearchTask != null && mRepoSearchTask.getStatus() == AsyncTask.Status.RUNNING) {
            mRepoSearchTask.cancel(true);
            mRepoSearchTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(reloadFromPrinting && !isPrintTaskRunning()) {
            reloadFromPrinting = false;

            if (historyParent.size() < 0 && !searching) {
                Intent intent = new
                        Intent(mContext, MainActivity.class);
                intent.putExtra("calling-activity", 1);
                startActivity(intent);
                finish();
            } else {
                if (historyParent.size() == 0) {
                    doSearchRepo("", -1);

                    SpannableString s = new SpannableString(getString(R.string.title_activity_dms));
                    s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    this.setTitle(s);

                    CoreFactory.Funcs().setSelectedRepoObject(-1, false);

                } else {
                    Parent par = historyParent.get(historyParent.size() - 1);
                    doSearchRepo("", par.id);
                    CoreFactory.Funcs().setSelectedRepoObject(par.id, false);

                    SpannableString s = new SpannableString(par.title);
                    s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    this.setTitle(s);
                }
            }
        }
    }

    /**
     * Status is RUNNING from execute until onPostExecute or onCancelled has run, so a task that is
     * just delivering its result still counts as running.
     */
    private boolean isUploadTaskRunning() {
        return (mRepoUploadTask != null && mRepoUploadTask.getStatus() == AsyncTask.Status.RUNNING);
    }

    private boolean isPrintTaskRunning() {
        return (mRepoTempDownloadTask != null && mRepoTempDownloadTask.getStatus() == AsyncTask.Status.RUNNING);
    }

    /**
     * Uploads a file on a plain background thread and tracks it with a low-priority notification
     * on the "fcm_default_channel" channel. The channel is created on each call before the
     * notification is posted.
     */
    private void uploadfile(final String uploadFile, final String filename, final int folder) {

        int icon = R.drawable.ic_splash;
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fcm_default_channel")
                .setSmallIcon(icon)
                .setContentTitle(getString(R.string.title_activity_dms))
                .setContentText(getString(R.string.upload_file))
                .setPriority(NotificationCompat.PRIORITY_LOW);

        // An indeterminate bar: max 100, current 0, with no percentage shown.
        notificationBuilder.setProgress(100, 0, true);

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = new NotificationChannel("fcm_default_channel",
                "Channel human readable title",
                NotificationManager.IMPORTANCE_LOW);

        notificationManager.createNotificationChannel(channel);

        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {

                Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Start Thread ");

                try {
                    notificationBuilder.setProgress(100, 0, true);
                    CoreFactory.Funcs().uploadFileRepository(-1, uploadFile, filename, folder);

                } catch (Exception e) {
                    notificationBuilder.setContentText("Upload complete with error").setProgress(0, 0, false);
                }

                // The result text depends only on getUploadFile, so after an exception it reads
                // "Upload complete with error" unless getUploadFile still returns a non-null
                // value.
                if(CoreFactory.Funcs().getUploadFile() == null) {
                    notificationBuilder.setContentText("Upload complete with error").setProgress(0, 0, false);

                } else {
                    Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Thread return TRUE ");
                    notificationBuilder.setContentText("Upload complete").setProgress(0, 0, false);
                }

                // Uses the same notification id as the post below, so the result text replaces
                // the progress notification instead of adding a second one.
                notificationManager.notify(Constants.NOTIFY_UPLOADREPOSITORY, notificationBuilder.build());
            }
        });
        // The thread runs in the background while the progress notification is posted right after
        // start.
        mThread.start();

        notificationManager.notify(Constants.NOTIFY_UPLOADREPOSITORY, notificationBuilder.build());
    }
}
