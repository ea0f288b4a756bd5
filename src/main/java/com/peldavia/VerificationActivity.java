/*
 * Shows the documents waiting for verification, lets the user sort them, open one for preview, or
 * swipe one to approve or reject it. onCreate starts a background search, and pull-to-refresh
 * starts it again. Three inner AsyncTask classes connect through CoreFactory.Funcs(), do their
 * network work off the UI thread, and report back through processFinish with action code 1 for
 * search, 2 for approve and 3 for reject. Search results reach the list fragment through the
 * static SearchVeriResults. Sorting reorders ItemVeriContent.ITEMS in place and refreshes the
 * fragment's shared RecyclerView adapter.
 */
package com.peldavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.exceptions.LoginException;
import com.peldavia.exceptions.UnknownRepositoryException;
import com.peldavia.exceptions.UnknownVerificationException;
import com.peldavia.fragments.ItemVeriFragment;
import com.peldavia.fragments.data.ItemVeriContent;
import com.peldavia.sdk.api.verification.communication.VerificationDocument;
import com.peldavia.tasks.AsyncResponse;
import com.peldavia.utils.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;


/**
 * Acts as the delegate for all three of its tasks, as the click and swipe listener for the list
 * fragment, and as the selection listener for the sort spinner.
 */
public class VerificationActivity extends BaseActivity
        implements AsyncResponse, ItemVeriFragment.OnListFragmentInteractionListener,
        AdapterView.OnItemSelectedListener {

    private Toolbar toolbar;
    private Spinner sorting;

    private Search_VerificationTask mVeriSearchTask;
    private Reject_VerificationTask mReject_verificationTask;
    private Approve_VerificationTask mApprove_verificationTask;

    private DrawerLayout mDrawer;
    private NavigationView nvDrawer;

    /**
     * Written by the search task on its background thread. It is set to null when the server
     * returns no list. processFinish only calls isEmpty on it after the search reported true, and
     * the task reports true only after storing a non-null list here.
     */
    public static List SearchVeriResults = null;
    public static LinearLayoutManager manager;
    public static boolean active = false;
    public static boolean reloadFromPrinting = false;
    private boolean searching = false;
    public static TextView noDocuments;
    public static TextView noDocuments_sub;
    public static RelativeLayout infoVeri;
    SwipeRefreshLayout mSwipeRepoRefreshLayout;
    public LinearLayout linLayDocument;
    public static Button btnSend;
    public static String titleActivity;

    public static ImageView imageFolderEmpty;
    /**
     * Only one dialog is kept at a time: doSearchDocumetsVeri dismisses the previous one before
     * showing a new one, and the search task's onPostExecute dismisses it when the search ends.
     */
    public static ProgressDialog progress_veri = null;
    /**
     * Holds the document of the most recent swipe, so the approve or reject Snackbar in
     * processFinish names that document's file.
     */
    private VerificationDocument verificationDocument;

    public static ItemVeriFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        // The custom typeface span covers the whole title, from 0 to length, and the inclusive
        // flags also extend it to text inserted at either end.
        SpannableString s = new SpannableString(getString(R.string.title_activity_verification));
        s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setTitle(s);
        // This toolbar is the one wired into the action bar here and into the drawer toggle below.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        linLayDocument = findViewById(R.id.contentveri_frame);
        noDocuments = findViewById(R.id.text_item_notdisplayed);
        noDocuments_sub = findViewById(R.id.text_item_notdisplayed_sub);
        infoVeri = findViewById(R.id.info_veri);
        noDocuments.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM));
        noDocuments_sub.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
        // The empty-state texts start hidden; processFinish decides whether they appear once the
        // first search ends.
        noDocuments.setVisibility(View.INVISIBLE);
        infoVeri.setVisibility(View.INVISIBLE);

        sorting = findViewById(R.id.sort_spinner);
        // Items come from a resource array. Their positions must match the branches in
        // onItemSelected: 0 name A-Z, 1 name Z-A, 2 newest, 3 oldest, 4 largest, 5 smallest, 6
        // workflow.
        ArrayAdapter<CharSequence> sortAdapter = ArrayAdapter.createFromResource(this, R.array.verificationsorting_type, android.R.layout.simple_spinner_item);
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sorting.setAdapter(sortAdapter);
        // onItemSelected does nothing while ITEMS is empty, so a selection event before any
        // results are loaded is harmless.
        sorting.setOnItemSelectedListener(this);

        // The empty-folder image is only handled in portrait or on large screens
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
                || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
                || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // imageFolderEmpty is only looked up under this condition, and the same three-part
            // orientation and screen-size test guards every later use of it in processFinish.
            imageFolderEmpty = findViewById(R.id.image_infoveri);
            imageFolderEmpty.setVisibility(View.INVISIBLE);
        }


        // Set up the drawer.

        mDrawer = findViewById(R.id.drawer_layout);


        // The toggle links the toolbar's navigation icon to the drawer. syncState after
        // registering the listener makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, toolbar,
                R.string.button_open, R.string.close);
        mDrawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();


        // First load of the list. It shows the progress dialog and starts a search with an empty
        // query and page 0.
        doSearchDocumetsVeri("", 0);

        mSwipeRepoRefreshLayout = findViewById(R.id.swipecontent_veri);

        // A pull gesture restarts the search through fetchTimelineAsync.
        mSwipeRepoRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        fetchTimelineAsync(0);
                    }
                }
        );
        // Configure the refreshing colors
        mSwipeRepoRefreshLayout.setColorSchemeResources(R.color.blue_peldavia);

    }

    /**
     * Starts a fresh search with page -1 and stops the pull-to-refresh spinner at once. While the
     * task runs, the modal progress dialog shown by doSearchDocumetsVeri is the loading indicator.
     */
    public void fetchTimelineAsync(int page) {
        doSearchDocumetsVeri("", -1);
        mSwipeRepoRefreshLayout.setRefreshing(false);

    }

    /**
     * A tap stores the item's document as the selected one in CoreFactory.Funcs() before it opens
     * VerificationPrevActivity. onBackPressed clears this selection again.
     */
    @Override
    public void onListFragmentInteraction(ItemVeriContent.Item item) {
        Log.d("e-BridgeCapture&Store","VerificationActivity >> Document preview starting...");
        CoreFactory.Funcs().setSelVeriDocument(item.mVerificationDocument);
        Intent detailIntent = new Intent(VerificationActivity.this, VerificationPrevActivity.class);
        startActivity(detailIntent);
    }

    @Override
    public void onListFragmentInteraction(ItemVeriContent.Item item, boolean folder) {

        // The first child of the window's content view is used as the anchor for the Snackbar
        // messages the task shows on errors.
        ViewGroup container = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        if (folder) {
            Log.d("e-BridgeCapture&Store","VerificationActivity >> Swipe Interaction move right: " + item.id);
            verificationDocument = item.mVerificationDocument;
            mApprove_verificationTask = new Approve_VerificationTask(this, item.mVerificationDocument, container);
            mApprove_verificationTask.delegate = this;
            // The result arrives in processFinish with action code 2.
            mApprove_verificationTask.execute((Void) null);
        } else {
            Log.d("e-BridgeCapture&Store","VerificationActivity >> Swipe Interaction move left: " + item.id);
            verificationDocument = item.mVerificationDocument;
            mReject_verificationTask = new Reject_VerificationTask(this, item.mVerificationDocument, container);
            mReject_verificationTask.delegate = this;
            // The result arrives in processFinish with action code 3.
            mReject_verificationTask.execute((Void) null);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        if (!ItemVeriContent.ITEMS .isEmpty()) {
            if (pos == 0) {
                Collections.sort(ItemVeriContent.ITEMS, new SortFileNameAZ());
            } else if (pos == 1) {
                Collections.sort(ItemVeriContent.ITEMS, new SortFileNameZA());
            } else if (pos == 2) {
                Collections.sort(ItemVeriContent.ITEMS, new SortNewest());
            } else if (pos == 3) {
                Collections.sort(ItemVeriContent.ITEMS, new SortOldest());
            } else if (pos == 4) {
                Collections.sort(ItemVeriContent.ITEMS, new SortLargest());
            } else if (pos == 5) {
                Collections.sort(ItemVeriContent.ITEMS, new SortSmallest());
            } else if (pos == 6) {
                Collections.sort(ItemVeriContent.ITEMS, new SortWorkflow());
            }
            // The list was changed in place, so the adapter must be told to redraw every row.
            // Without this call the screen would keep showing the old order.
            ItemVeriFragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows a new indeterminate progress dialog and starts a new search task. mVeriSearchTask is
     * replaced each time, and processFinish checks the newest task for cancellation.
     */
    private void doSearchDocumetsVeri(String query, int page) {


        // Dismissing the earlier dialog first keeps a repeated refresh from stacking several
        // dialogs that can no longer be closed.
        if (progress_veri != null)
            progress_veri.dismiss();

        // The last argument true makes the dialog indeterminate, a spinner without a percentage.
        progress_veri = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait), true);


        ViewGroup container = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        mVeriSearchTask = new Search_VerificationTask(this, query, page, container);
        mVeriSearchTask.delegate = this;
        mVeriSearchTask.execute((Void) null);

    }

    @Override
    public void processFinish(Boolean output, int action, String lastError) {

        Typeface typeFace;

        switch (action) {
            case 1:
                // SEARCH VERIFICATION TASK

                typeFace = Typeface.createFromAsset(getAssets(), "fonts/segoeui.ttf");


                // The results are shown only when the search succeeded and this task was not
                // cancelled; a failure takes the else-if branch below.
                if (output && !mVeriSearchTask.isCancelled()) {

                    // A non-empty result list is handed to a new list fragment. An empty list
                    // shows the empty-folder panel instead.
                    if(!SearchVeriResults .isEmpty()) {

                        // Clearing the frame removes an earlier empty-state panel before the
                        // fragment is placed into the same container.
                        linLayDocument.removeAllViews();

                        // A new fragment replaces the earlier one on every successful, non-empty
                        // search. It reads the results published in SearchVeriResults. The search
                        // may end after the user left the screen, once its state is saved.
                        listFragment= new ItemVeriFragment();

                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.contentveri_frame, listFragment, listFragment.getTag()).commitAllowingStateLoss();

                    }else {
                        typeFace = Typeface.createFromAsset(getAssets(), "fonts/segoeuisl.ttf");

                        // Clearing first removes an earlier list, or an earlier copy of this
                        // panel, so the panel is added to the frame only once.
                        linLayDocument.removeAllViews();
                        linLayDocument.addView(infoVeri);
                        infoVeri.setVisibility(View.VISIBLE);
                        noDocuments.setVisibility(View.VISIBLE);
                        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
                                || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                                == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
                                || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                                == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            // The image view is only set under the same orientation and size test
                            // that found it in onCreate.
                            imageFolderEmpty.setImageDrawable(getDrawable(R.drawable.ic_noqueuedoc256));
                        }
                        noDocuments.setText(getResources().getString(R.string.verifolder_empty));
                        noDocuments_sub.setText(getResources().getString(R.string.verifolder_empty_sub));

                        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
                                || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                                == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
                                || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                                == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            imageFolderEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (!mVeriSearchTask.isCancelled()) {
                    infoVeri.setVisibility(View.VISIBLE);
                    if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
                            || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                            == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
                            || (getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                            == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        imageFolderEmpty.setVisibility(View.INVISIBLE);
                    }
                    noDocuments.setText(getResources().getString(R.string.activityveri_item_notdisplayed));
                    noDocuments.setVisibility(View.VISIBLE);
                }
                // The reference is dropped once the search result has been handled.
                mVeriSearchTask = null;

                break;
            case 2:

                // APPROVE TASK
                if (output && !mApprove_verificationTask.isCancelled()) {

                    Log.d("e-BridgeCapture&Store","VerificationActivity >> Document Approved End!");

                    Snackbar.make(mDrawer, getString(R.string.approve_success)+verificationDocument.getFileName(), Snackbar.LENGTH_LONG).setAction("Action", null).show();

                } else if (!mApprove_verificationTask.isCancelled()) {
                    // A failure that was not a cancellation gets this short message. The task may
                    // also have shown a more specific error Snackbar.
                    Snackbar.make(mDrawer, "No Success", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                }
                break;

            case 3:

                // REJECT TASK
                if (output && !mReject_verificationTask.isCancelled()) {

                    Log.d("e-BridgeCapture&Store","VerificationActivity >> Document Rejected End!");

                    // Same pattern as approve: the success text is followed by the swiped
                    // document's file name.
                    Snackbar.make(mDrawer, getString(R.string.reject_success)+verificationDocument.getFileName(), Snackbar.LENGTH_LONG).setAction("Action", null).show();

                } else if (!mReject_verificationTask.isCancelled()) {
                    Snackbar.make(mDrawer, "No Success", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                }
                break;
        }
    }

    /**
     * String.compareTo orders by UTF-16 code units, so it is case-sensitive. For example, "Zeta"
     * sorts before "alpha", because 'Z' (90) is lower than 'a' (97).
     */
    public class SortFileNameAZ implements Comparator<ItemVeriContent.Item> {
        @Override
        public int compare(ItemVeriContent.Item o1, ItemVeriContent.Item o2) {
            return o1.name.compareTo(o2.name);
        }
    }

    /**
     * Swapping the arguments reverses the A-Z order.
     */
    public class SortFileNameZA implements Comparator<ItemVeriContent.Item> {
        @Override
        public int compare(ItemVeriContent.Item o1, ItemVeriContent.Item o2) {
            return o2.name.compareTo(o1.name);
        }
    }

    /**
     * Newest first: comparing o2 to o1 reverses the natural order of the date values.
     */
    public class SortNewest implements Comparator<ItemVeriContent.Item> {
        @Override
        public int compare(ItemVeriContent.Item o1, ItemVeriContent.Item o2) {
            return o2.date.compareTo(o1.date);
        }
    }

    /**
     * Oldest first, in the natural order of the date values.
     */
    public class SortOldest implements Comparator<ItemVeriContent.Item> {
        @Override
        public int compare(ItemVeriContent.Item o1, ItemVeriContent.Item o2) {
            return o1.date.compareTo(o2.date);
        }
    }

    /**
     * Only the first space-separated token of the dimension text is compared, as a long. For
     * example, "2048 KB" gives 2048. Larger values come first because o2 is compared to o1. A
     * first token that is not a whole number makes Long.parseLong throw NumberFormatException
     * during the sort.
     */
    public class SortLargest implements Comparator<ItemVeriContent.Item> {
        @Override
        public int compare(ItemVeriContent.Item o1, ItemVeriContent.Item o2) {
            return Long.compare(Long.parseLong(o2.dimension.split(" ")[0]), Long.parseLong(o1.dimension.split(" ")[0]));
        }
    }

    /**
     * Same parsing as SortLargest, but with o1 compared to o2, so the smallest value comes first.
     */
    public class SortSmallest implements Comparator<ItemVeriContent.Item> {
        @Override
        public int compare(ItemVeriContent.Item o1, ItemVeriContent.Item o2) {
            return Long.compare(Long.parseLong(o1.dimension.split(" ")[0]), Long.parseLong(o2.dimension.split(" ")[0]));
        }
    }

    /**
     * Orders by the natural order of the workflow values.
     */
    public class SortWorkflow implements Comparator<ItemVeriContent.Item> {
        @Override
        public int compare(ItemVeriContent.Item o1, ItemVeriContent.Item o2) {
            return o1.workflow.compareTo(o2.workflow);
        }
    }

    /**
     * Fetches the verification documents off the UI thread, stores them in SearchVeriResults, and
     * reports to the delegate with action code 1.
     */
    public class Search_VerificationTask extends AsyncTask<Void, Void, Boolean> {
        private Context mContext;
        private String mLastError;
        private View mView;


        /**
         * Must be set before execute, because onPostExecute calls it without a null check.
         */
        public AsyncResponse delegate = null;

        public Search_VerificationTask(Context context, String query, int page, View view) {
            mContext = context;
            mView = view;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            if (isCancelled()) return false;

            try {
                // The connection uses the server address and port from the stored preferences,
                // together with the configured device id. It is made again on every search.
                CoreFactory.Funcs().connectVerification(CoreFactory.Prefs().getServer_address(), CoreFactory.Prefs().getPort(), Configuration.PARAM_DEVICEID);

                if(CoreFactory.Funcs().isVeriConnected()){
                    Log.d("e-BridgeCapture&Store","VerificationActivity >> Start search Verification Document...");

                    searching = true;

                    // The documents must be fetched here before getVerificationDocuments is read
                    // on the next line.
                    CoreFactory.Funcs().retrieveDocumentsVerification(true);

                    List<VerificationDocument> mDocList = CoreFactory.Funcs().getVerificationDocuments();

                    // The documents are copied into a new list, so SearchVeriResults does not
                    // share the list object returned by getVerificationDocuments.
                    List searchResult = new ArrayList<>();

                    if(mDocList != null) {

                        Log.d("e-BridgeCapture&Store","VerificationActivity >> Documents retrieved : "+CoreFactory.Funcs().getVerificationDocuments().size());

                        int documentCount = mDocList.size();

                        for (int i = 0; i < documentCount; i++) {
                            Log.d("e-BridgeCapture&Store","VerificationActivity >> GetDocument id : "+CoreFactory.Funcs().getVerificationDocuments().get(i).getId());

                            VerificationDocument verificationDocument = mDocList.get(i);

                            searchResult.add(verificationDocument);
                        }

                        // The list is published before returning true, so processFinish, which
                        // runs afterward on the UI thread, finds it filled.
                        SearchVeriResults = searchResult;

                        return true;

                    }else{

                        Log.d("e-BridgeCapture&Store","VerificationActivity >> No document retrieved");
                        // With no list, the method falls through to return false, and
                        // processFinish shows the "not displayed" message.
                        SearchVeriResults = null;

                    }
                }
            }catch (LoginException e){
                // Views may only be touched on the UI thread, so each error Snackbar shown from
                // doInBackground is posted through runOnUiThread.
                runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.login_error) + " "  + mContext.getResources().getString(R.string.verilogin_failed), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                Log.d("Error","VerificationSearchTask >> LoginException: " + e.getMessage());
                Log.getStackTraceString(e);
            }catch (UnknownVerificationException e){
                runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.UnknownVerificationException) + " " + e.getMessage(), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                Log.d("Error","VerificationSearchTask >> UnknownVerificationException: " + e.getMessage());
                Log.getStackTraceString(e);
            }catch (Exception e){
                runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.UnknownVerificationException), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                Log.d("Error","VerificationSearchTask >> Catched Exception: " + e.getMessage());
                Log.getStackTraceString(e);
            }

            return false;
        }

        /**
         * Runs on the UI thread after a search that was not cancelled. It closes the progress
         * dialog before the result is processed.
         */
        @Override
        protected void onPostExecute(final Boolean success) {
            if (progress_veri != null)
                progress_veri.dismiss();

            delegate.processFinish(success, 1, mLastError);
        }

        @Override
        protected void onCancelled() {
            mVeriSearchTask = null;

            if (RepositoryActivity.progress_repo != null)
                RepositoryActivity.progress_repo.dismiss();
        }

    }


    /**
     * Rejects a single document on a background thread and reports to the delegate with action
     * code 3.
     */
    public class Reject_VerificationTask extends AsyncTask<Void, Void, Boolean> {


        private Context mContext;
        private View mView;
        private VerificationDocument mAppDocument;
        private String mError;


        /**
         * Must be set before execute, because onPostExecute uses it without a null check.
         */
        public AsyncResponse delegate = null;

        public Reject_VerificationTask(Context context, VerificationDocument appDocument, View view) {

            mContext = context;
            mAppDocument = appDocument;
            mView = view;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Returns the server's reject result when the connection is up. Otherwise it returns
            // false, as it also does after any caught exception.
            if (isCancelled()) return false;

            try {

                CoreFactory.Funcs().connectVerification(CoreFactory.Prefs().getServer_address(), CoreFactory.Prefs().getPort(), Configuration.PARAM_DEVICEID);

                if (CoreFactory.Funcs().isVeriConnected()) {
                    Log.d("e-BridgeCapture&Store","VerificationActivity >> Start Reject Verification Document...");

                    // The Boolean from rejectDocument becomes the success flag passed to
                    // processFinish.
                    return CoreFactory.Funcs().rejectDocument(mAppDocument);

                }
            } catch (LoginException e) {
                runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.login_error) + " " + mContext.getResources().getString(R.string.repologin_failed), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                Log.d("Error","VerificationRejectTask >> LoginException: " + e.getMessage());
                Log.getStackTraceString(e);
            } catch (UnknownRepositoryException e) {
                // UnknownRepositoryException is caught before the general Exception handler, so it
                // gets a message that includes its own text.
                runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.login_error) + " " + e.getMessage(), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                Log.d("Error","VerificationRejectTask >> UnknownVerificationException: " + e.getMessage());
                Log.getStackTraceString(e);
            } catch (Exception e) {
                runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.UnknownRepositoryException), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                Log.d("Error","VerificationRejectTask >> Catched Exception: " + e.getMessage());
                Log.getStackTraceString(e);
            }

            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            // Action code 3 sends this result to the reject branch of processFinish.
            delegate.processFinish(success, 3, mError);
        }

        @Override
        protected void onCancelled() {


            Snackbar.make(mView, "No Success Cancelled", Snackbar.LENGTH_LONG).setAction("Action", null).show();
        }

    }

    /**
     * Approves a single document on a background thread and reports to the delegate with action
     * code 2.
     */
    public class Approve_VerificationTask extends AsyncTask<Void, Void, Boolean> {


        private Context mContext;
        private View mView;
        private VerificationDocument mAppDocument;
        private String mError;


        public AsyncResponse delegate = null;

        public Approve_VerificationTask(Context context, VerificationDocument appDocument, View view) {
            mContext = context;
            mAppDocument = appDocument;
            mView = view;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Same flow as the reject task: the server's approve result is returned when the
            // connection is up; otherwise false, as after any caught exception.
            if (isCancelled()) return false;

            try {
                CoreFactory.Funcs().connectVerification(CoreFactory.Prefs().getServer_address(), CoreFactory.Prefs().getPort(), Configuration.PARAM_DEVICEID);

                if(CoreFactory.Funcs().isVeriConnected()){
                    Log.d("e-BridgeCapture&Store","VerificationActivity >> Start Approve Verification Document...");

                    // The Boolean from approveDocument becomes the success flag passed to
                    // processFinish.
                    return CoreFactory.Funcs().approveDocument(mAppDocument);


                }
            }catch (LoginException e){
                runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.login_error) + " " +mContext.getResources().getString(R.string.verilogin_failed), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                Log.d("Error","VerificationApproveTask >> LoginException: " + e.getMessage());
                Log.getStackTraceString(e);
            }catch (UnknownRepositoryException e){
                runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.login_error) + " " + e.getMessage(), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                Log.d("Error","VerificationApproveTask >> UnknownVerificationException: " + e.getMessage());
                Log.getStackTraceString(e);
            }catch (Exception e){
                runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.UnknownRepositoryException), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                Log.d("Error","VerificationApproveTask >> Catched Exception: " + e.getMessage());
                Log.getStackTraceString(e);
            }

            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {


            // Action code 2 sends this result to the approve branch of processFinish.
            delegate.processFinish(success, 2, mError);
        }

        @Override
        protected void onCancelled() {


            Snackbar.make(mView, "No Success Cancelled", Snackbar.LENGTH_LONG).setAction("Action", null).show();
        }

    }

    @Override
    public void onBackPressed() {

        CoreFactory.Funcs().setSelVeriDocument(null);
        // my custom back button implementation
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("calling-activity", 1);
        startActivity(intent);
        finish();
    }

}
