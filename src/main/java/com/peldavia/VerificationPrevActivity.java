/*
 * Shows a preview of the verification document picked through CoreFactory.Funcs(): a header image,
 * a two-tab pager of user and server variables, and a speed-dial button that approves or rejects
 * the document. onCreate clears the shared static variable lists and then starts three AsyncTasks
 * in order: the variable search, the header image fetch and the page images fetch. On AsyncTask's
 * default serial executor their background work runs one task after another, so any page count the
 * search parses is set before the page images are requested. Results pass through
 * CoreFactory.Funcs() and the static SearchVeri lists rather than through task return values, and
 * each onPostExecute then updates views on the main thread. Picking approve or reject starts the
 * matching task and leaves at once for VerificationActivity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.exceptions.LoginException;
import com.peldavia.exceptions.UnknownRepositoryException;
import com.peldavia.fragments.VariableServerFragment;
import com.peldavia.fragments.VariableUserFragment;
import com.peldavia.fragments.data.VariableServerContent;
import com.peldavia.fragments.data.VariableUserContent;
import com.peldavia.sdk.api.verification.communication.VerificationDocument;
import com.peldavia.sdk.api.verification.communication.VerificationVariable;
import com.peldavia.tasks.Approve_VerificationTask;
import com.peldavia.tasks.Reject_VerificationTask;
import com.peldavia.utils.CustomTypefaceSpan;
import com.peldavia.utils.FloatingActionButton;
import com.peldavia.utils.SpeedDialMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both list-fragment listener interfaces so the variable fragments can call back into
 * this activity; both callbacks have empty bodies here.
 */
public class VerificationPrevActivity extends AppCompatActivity
        implements VariableServerFragment.OnListFragmentInteractionListener,
        VariableUserFragment.OnListFragmentInteractionListener {

    /**
     * Filled in by GetVariable_VerificationTask and read elsewhere once it completes. Both are
     * null until this preview's connected search has finished.
     */
    public static List SearchVeriUserVariables;
    public static List SearchVeriServerVariables;
    ImageView imagePreview;
    ViewPager viewPager;
    public VariableUserFragment variableUserFragment;
    public VariableServerFragment variableServerFragment;
    /**
     * Held so onDestroy can cancel a running search; onCancelled and a successful onPostExecute
     * set it back to null.
     */
    private GetVariable_VerificationTask mVariableSearchTask = null;
    /**
     * The dialog of this instance's variable search.
     */
    public ProgressDialog progress_variable;
    /**
     * The document picked before this screen opened, read once in onCreate; the title, the
     * variable search, both image tasks and approve/reject all use this one reference.
     */
    private VerificationDocument document;

    private static final String TAG = "VerificationPrevActivity";
    private static final String TAG2 = "e-BridgeCapture&Store";

    public FloatingActionButton fab;
    /**
     * The FAB shows icons[iconSelected]. iconSelected starts at 0 and is set to 0 again in
     * onCreate, so the first entry is the icon, and rotateFab returns true for it.
     */
    private static int[] icons = new int[]{
            R.drawable.ic_icon_midyellow,
            R.drawable.ic_icon_midwhite_big,
            R.drawable.ic_icon_downwhite,
            R.mipmap.ic_swap_horiz,
            R.mipmap.ic_swap_vert
    };
    private int iconSelected = 0;
    private boolean speedDialColoursEnabled;
    private boolean speedDialOptionalCloseEnabled = false;
    private boolean inClickMode = true; //Whether fab in click mode or long click mode.
    /**
     * Page count parsed from a server variable whose key contains PAGESCOUNTER. It stays 0 when no
     * such key arrives and is passed to retrieveDocumentImages by the page images task.
     */
    private int pages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation as well as at declaration, so every instance starts on the first
        // icon and in click mode.
        iconSelected = 0;
        speedDialOptionalCloseEnabled = false;
        inClickMode = true;
        setContentView(R.layout.activity_verification_prev);

        String id = "";

        // Must be non-null: its file name becomes the toolbar title below, and every task here is
        // built on it.
        document = CoreFactory.Funcs().getSelVeriDocument();
        // The pages bind before the search ends, so they must not show, nor write back by key,
        // the previous document's variables.
        SearchVeriUserVariables = SearchVeriServerVariables = null;
        // Queued first, so on the serial executor its background work, including setting pages,
        // finishes before either image task's doInBackground runs.
        doSearchVariableVeri(id,document);

        Toolbar toolbar = findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            String docName = document.getFileName();
            SpannableString customTitle = new SpannableString(docName);
            // The span runs from 0 to the full length, so the whole title is drawn in the medium
            // title typeface.
            customTitle.setSpan(new CustomTypefaceSpan("",CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TITLES_MEDIUM)),0,customTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getSupportActionBar().setTitle(customTitle);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.htab_viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.htab_tabs);
        // Tabs take their labels from getPageTitle, so tab 0 is user variables and tab 1 server
        // variables, following the addFrag order in setupViewPager.
        tabLayout.setupWithViewPager(viewPager);


        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.htab_collapse_toolbar);

        imagePreview = findViewById(R.id.htab_header);
        // Fetches the single header image; its onPostExecute shows it or greys the header on
        // failure.
        new ImagePreview_VerificationTask(this, document).execute();
        // This clear runs on the main thread now, before any queued task's doInBackground starts,
        // so both image tasks begin from an empty image list.
        // The list is null after a page of an earlier document failed; retrieveDocumentImages then starts a new one.
        if (CoreFactory.Funcs().getDocumentImages() != null)
            CoreFactory.Funcs().getDocumentImages().clear();
        // Reads pages inside doInBackground, not here, so it gets the value the search set on the
        // same serial executor.
        new ImageDetails_VerificationTask(this, document).execute();


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with the tapped tab; the switch below does nothing for
                // either position.
                viewPager.setCurrentItem(tab.getPosition());
                Log.d(TAG, "onTabSelected: pos: " + tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        break;
                    case 1:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //Setup Fab Buttons

        speedDialColoursEnabled = true;

        // The speed-dial colours are enabled just above, before the adapter is attached, so
        // getBackgroundColour returns the custom colours from the first draw.
        fab = findViewById(R.id.fab);
        fab.setIcon(icons[iconSelected]);
        fab.setBackgroundColour(getResources().getColor(R.color.blue_peldavia));
        fab.show();
        fab.setMenuAdapter(new SpeedDialAdapter());
        // A plain tap only shows a test toast; approve and reject go through the speed-dial menu.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(VerificationPrevActivity.this, "TestClick0", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * The addFrag order fixes the page positions: user variables at 0 and server variables at 1.
     * The adapter keeps these two instances even after onPostExecute points the fields at new
     * ones.
     */
    private void setupViewPager(ViewPager viewPager) {
        VerificationPrevActivity.ViewPagerAdapter adapter = new VerificationPrevActivity.ViewPagerAdapter(getSupportFragmentManager());
        variableServerFragment = new VariableServerFragment();
        variableUserFragment = new VariableUserFragment();
        adapter.addFrag(variableUserFragment, getResources().getString(R.string.user_var));
        adapter.addFrag(variableServerFragment, getResources().getString(R.string.server_var));
        viewPager.setAdapter(adapter);
    }

    /**
     * A placeholder page: a coloured frame around a RecyclerView that is given a layout manager
     * but no adapter, so it shows no items.
     */
    public static class DummyFragment extends Fragment{

        int color;

        /**
         * The no-argument constructor is the one the framework uses when it recreates the
         * fragment; color is not saved, so a recreated instance has color 0, a transparent
         * background.
         */
        public DummyFragment(){    }

        public DummyFragment(int color){
            this.color = color;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_dummy,container,false);

            FrameLayout frameLayout = rootView.findViewById(R.id.dummyfrag_bg);
            frameLayout.setBackgroundColor(color);

            RecyclerView recyclerView = rootView.findViewById(R.id.dummyfrag_scrollableview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
            recyclerView.setHasFixedSize(true);

            return rootView;
        }


    }

    /**
     * Serves pages from two parallel lists indexed by page position: fragments for getItem and
     * titles for getPageTitle.
     */
    private static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to getCount() - 1, so the pager never asks for an index outside
            // the fragment list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Appends a title with no fragment, so it moves later titles out of step with their pages;
         * addFrag keeps both lists aligned.
         */
        public void addTitle(String title){ mFragmentTitleList.add(title);}

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object){
            // POSITION_NONE tells the ViewPager that every page changed, so notifyDataSetChanged
            // rebuilds each page's view. That is how the pages pick up the static lists once the
            // search fills them.
            return POSITION_NONE;
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // action_settings is consumed without doing anything; the toolbar's up arrow
        // (android.R.id.home) closes this screen.
        int id = item.getItemId();

        switch (id){
            case R.id.action_settings:
                return true;
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onDestroy() {
        // The search ends with this instance: its task is cancelled, so it touches no view of a
        // destroyed screen, and its dialog is dismissed, so the window does not leak.
        if (mVariableSearchTask != null)
            mVariableSearchTask.cancel(false);
        if (progress_variable != null)
            progress_variable.dismiss();
        super.onDestroy();
    }

    //********************Search new Variable******************//
    public void doSearchVariableVeri(String userid, VerificationDocument document) {

        // Any dialog from an earlier call is dismissed before a new one is shown.
        if (progress_variable != null)
            progress_variable.dismiss();
        // Indeterminate dialog, shown on the main thread before the task starts and dismissed in
        // onPostExecute or onCancelled.
        progress_variable = ProgressDialog.show(this, getString(R.string.loading),
                getString(R.string.please_wait), true);

        // Root view of the current activity layout
        ViewGroup currentLayout = (ViewGroup) ((ViewGroup) this
                .findViewById(android.R.id.content)).getChildAt(0);

        // Stored before execute so onDestroy can reach it even while it waits in the executor
        // queue.
        mVariableSearchTask = new GetVariable_VerificationTask(this, userid, document, currentLayout);
        mVariableSearchTask.execute((Void) null);
    }

    /**
     * Connects to the verification service, fetches the document's variables and copies them into
     * the static lists; onPostExecute then swaps in fresh fragments and rebuilds the pager.
     */
    public class GetVariable_VerificationTask extends AsyncTask<Void, Void, Boolean> {

        private String mLastError;
        private Context mContext;
        private View mView;
        private VerificationDocument mDocument;


        public GetVariable_VerificationTask(Context context,String userId, VerificationDocument document, View view) {
            mContext = context;
            mView = view;
            mDocument = document;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // A task cancelled before it began returns without connecting; AsyncTask then calls
            // onCancelled, not onPostExecute.
            if (isCancelled()) {
                return false;
            }

            try  {
                // The connect call can throw LoginException or UnknownRepositoryException, handled
                // by the catches below; if it returns without connecting, isVeriConnected() fails
                // and both static lists stay null.
                CoreFactory.Funcs().connectVerification(
                        CoreFactory.Prefs().getServer_address(),
                        CoreFactory.Prefs().getPort(),Configuration.PARAM_DEVICEID);

                if (CoreFactory.Funcs().isVeriConnected()){
                    Log.d(TAG2, "VerificationPreviewActivity >> Start search Verification Document Variable...");
                    // The results are not returned; they are read back through the two getters
                    // below.
                    CoreFactory.Funcs().retrieveVerificationVariable(mDocument);
                    List<VerificationVariable> userV = CoreFactory.Funcs().getVerificationUserVariables();
                    List<VerificationVariable> serverV = CoreFactory.Funcs().getVerificationServerVariables();

                    // Copied into a new list, so the static field does not share the Funcs() list
                    // object.
                    List<VerificationVariable> variablesU = new ArrayList<>();
                    if (userV != null) {
                        Log.d(TAG2, "VerificationPreviewActivity >> User Variables retrieved : " + CoreFactory.Funcs().getVerificationUserVariables().size());
                        for (int i = 0; i < userV.size(); i++) {
                            Log.d(TAG2, "VerificationPreviewActivity >> Get User Variable id : " + CoreFactory.Funcs().getVerificationUserVariables().get(i).getKey());
                            variablesU.add(userV.get(i));

                        }
                    } else {
                        Log.d(TAG2, "VerificationPreviewActivity >> No User Variable retrieved");
                        SearchVeriUserVariables = null;
                    }
                    // Whatever branch ran above, the field ends as a list here, empty when userV
                    // was null, so onPostExecute can call isEmpty on it.
                    SearchVeriUserVariables = variablesU;

                    List<VerificationVariable> variablesS = new ArrayList<>();
                    if (serverV != null) {
                        Log.d(TAG2, "VerificationPreviewActivity >> Server Variables retrieved : " + CoreFactory.Funcs().getVerificationServerVariables().size());
                        for (int i = 0; i < serverV.size(); i++) {
                            Log.d(TAG2, "VerificationPreviewActivity >> Get Server Variable id : " + CoreFactory.Funcs().getVerificationServerVariables().get(i).getKey());
                            // Key matching uses contains, so "PAGESCOUNTER" and "DOC_PAGESCOUNTER"
                            // both count, and if several keys match, the last one's value wins.
                            if (CoreFactory.Funcs().getVerificationServerVariables().get(i).getKey().contains("PAGESCOUNTER")) {
                                Log.d(TAG2, "VerificationPreviewActivity >> Number of pages in the document: " + CoreFactory.Funcs().getVerificationServerVariables().get(i).getValue());
                                // A value such as "3" gives pages = 3. A value that is not a plain
                                // integer, such as "3 ", throws NumberFormatException, which the
                                // generic catch turns into a failed search with
                                // SearchVeriServerVariables still null.
                                pages = Integer.parseInt(CoreFactory.Funcs().getVerificationServerVariables().get(i).getValue());
                            }
                            variablesS.add(serverV.get(i));
                        }
                    } else {
                        if (userV == null){
                            Log.d(TAG2, "VerificationPreviewActivity >> No Server Variable retrieved");
                            SearchVeriServerVariables = null;
                        }else {
                            Log.d(TAG2, "VerificationPreviewActivity >> No Server Variable retrieved");
                            SearchVeriServerVariables = null;
                        }

                    }
                    // Assigned only after the whole loop, so a throw inside it leaves this field
                    // as it was while the user list is already set.
                    SearchVeriServerVariables = variablesS;

                }
                else {
                    return false;
                }

            } catch (LoginException e) {
                // doInBackground runs on a worker thread, so each Snackbar is posted to the main
                // thread through runOnUiThread.
                runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.login_error) + " " + mContext.getResources().getString(R.string.verilogin_failed), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                Log.e(TAG2, "VerificationPreviewSearchTask >> LoginException: "+ e.getMessage());
                Log.getStackTraceString(e);
                return false;
            } catch (UnknownRepositoryException e) {
                runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.login_error) + " " + e.getMessage(), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                Log.e(TAG2, "VerificationPreviewSearchTask >> UnknownVerificationException: "+ e.getMessage());
                Log.getStackTraceString(e);
                return false;
            } catch (Exception e) {
                // Catches anything else, including a failed parseInt of the page count, and
                // reports it as an unknown verification error.
                runOnUiThread(() -> Snackbar.make(mView, mContext.getResources().getString(R.string.UnknownVerificationException), Snackbar.LENGTH_LONG).setAction("Action", null).show());
                Log.e(TAG2, "VerificationPreviewSearchTask >> Catched Exception: "+ e.getMessage());
                Log.getStackTraceString(e);
                return false;
            }



            // Reached only after a connected search, when both static lists are non-null.
            return true;
        }


        @Override
        protected void onPostExecute(final Boolean success) {
            Typeface tftitle = Typeface.createFromAsset(getAssets(), "fonts/segoeui.ttf");
            if (progress_variable != null)
                progress_variable.dismiss();
            LinearLayout content_user = findViewById(R.id.content_veri);

            // Both static lists are non-null only when success is true, which is why the isEmpty
            // calls below sit inside this check.
            if (success && !isCancelled()) {

                FragmentManager fm = getSupportFragmentManager();
                // Pops one back-stack entry, so that a repeated search replaces the fragment added
                // last time rather than piling another on top. Once the state is saved (the user
                // left the screen) no pop is allowed, and the commits below allow the state loss.
                if (!fm.isStateSaved())
                    fm.popBackStackImmediate();

                // Server Variables
                if (!SearchVeriServerVariables.isEmpty()) {
                    // A new instance each time; the pager adapter still serves the one created in
                    // setupViewPager.
                    variableServerFragment = new VariableServerFragment();
                    fm.beginTransaction()
                            .replace(R.id.content_veri, variableServerFragment, variableServerFragment.getTag())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }else {
                    Typeface.createFromAsset(getAssets(), "fonts/segoeuisl.ttf");
                }

                // User Variables
                if (!SearchVeriUserVariables.isEmpty()) {
                    variableUserFragment = new VariableUserFragment();

                    // Committed after the server replace in the same container, so when both lists
                    // have entries the user variables are what content_veri shows.
                    fm.beginTransaction()
                            .replace(R.id.content_veri, variableUserFragment, variableUserFragment.getTag())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();

                    Log.d(TAG2, "VerificationPreviewSearchTask >> PostExecute: List user variable added to view!");
                } else {
                    // An empty user list is reported to the user; the fragment already in
                    // content_veri stays.
                    Snackbar snackbar =  Snackbar.make(mView, mContext.getResources().getString(R.string.no_uservariable), Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();

                    snackbar.show();
                    Log.d(TAG2, "VerificationPreviewSearchTask >> PostExecute: List user variable is empty!");
                }


                // With getItemPosition returning POSITION_NONE, this rebuilds both pager pages
                // against the now-filled static lists.
                viewPager.getAdapter().notifyDataSetChanged();
                mVariableSearchTask = null;

            }
        }


        @Override
        protected void onCancelled() {
            // After cancel, AsyncTask calls this instead of onPostExecute, so the dialog is
            // dismissed here too.
            if (progress_variable != null)
                progress_variable.dismiss();
            mVariableSearchTask = null;
        }

    }
    //*****************End of search new variable****************//

    //*****************Actions management************************//
    @Override
    public void onListFragmentInteraction(VariableServerContent.ServerVariable item, int index) {

    }

    @Override
    public void onListFragmentInteraction(VariableUserContent.UserVariable item, int index) {

    }

    /**
     * Supplies the two speed-dial entries, approve at position 0 and reject at 1, and acts on a
     * tap.
     */
    private class SpeedDialAdapter extends SpeedDialMenuAdapter {

        @Override
        protected MenuItem getViews(Context context, int position) {
            MenuItem menuItem = new MenuItem();

            // Only positions 0 and 1 exist because getCount returns 2; any other position gets an
            // empty MenuItem and a log line.
            switch (position) {
                case 0:
                    //Approve
                    menuItem.iconDrawableId = R.drawable.ic_icon_upwhite;
                    menuItem.labelString = getResources().getString(R.string.approve);
                    break;
                case 1:
                    //Reject
                    menuItem.iconDrawableId = R.drawable.ic_icon_downwhite;
                    menuItem.labelString = getResources().getString(R.string.reject);
                    break;
                default:
                    Log.d(TAG2, "Okay, something went *really* wrong.");
                    break;
            }


            return menuItem;
        }

        @Override
        protected int getBackgroundColour(int position) {
            if (speedDialColoursEnabled) {
                int[] colours = {
                        getResources().getColor(R.color.green_approved),
                        getResources().getColor(R.color.red_rejected),
                        0xFF9900FF,
                        0xFF9900FF
                };

                // Position 0 gets green_approved and 1 gets red_rejected; the last two entries are
                // never reached while getCount returns 2.
                return colours[position];
            }
            return super.getBackgroundColour(position);
        }

        @Override
        protected int getCount() {
            // Must match the positions handled in getViews, getBackgroundColour and
            // onMenuItemClick.
            return 2; //ALWAYS need to update this!!!!!!!!!!!
        }

        @Override
        protected boolean rotateFab() {
            // True while the first icon is selected, which is always the case as onCreate sets
            // iconSelected.
            return iconSelected == 0;
        }

        @Override
        protected boolean isEnabled() {
            // Returns false while inClickMode is true, the value onCreate sets.
            return !inClickMode;
        }

        @Override
        protected boolean onMenuItemClick(int position) {

            //All action here
            // Root view of the current activity layout
            ViewGroup currentLayout = (ViewGroup) ((ViewGroup) VerificationPrevActivity.this
                    .findViewById(android.R.id.content)).getChildAt(0);

            // The task gets this activity as its Context and the root layout for its messages.
            switch (position) {
                case 0:
                    //Approve Action

                    Log.d(TAG2, "VerificationPrevActivity >> Fab UP Interaction on document: " + document.getName());

                    new Approve_VerificationTask(VerificationPrevActivity.this,document,currentLayout).execute((Void)null);

                    break;
                case 1:

                    Log.d(TAG2, "VerificationPrevActivity >> Fab DOWN Interaction on document: " + document.getName());

                    new Reject_VerificationTask(VerificationPrevActivity.this,document,currentLayout).execute((Void)null);

                    break;
            }

            // Runs for every position without waiting for the approve or reject task to finish.
            // The extra tells VerificationActivity which screen started it.
            Intent i = new Intent(VerificationPrevActivity.this, VerificationActivity.class);
            i.putExtra("calling-activity", 1);
            VerificationPrevActivity.this.startActivity(i);
            // Closes the preview, so going back from VerificationActivity does not return to this
            // document.
            VerificationPrevActivity.this.finish();
            return true;
        }



    }

    /**
     * Loads the header image through retrieveDocumentImage and shows it, or greys the header on
     * failure.
     */
    public class ImagePreview_VerificationTask extends AsyncTask<Void, Void, Boolean> {
        private String mQuery;
        private Context mContext;
        private VerificationDocument mDocument;

        public ImagePreview_VerificationTask(Context context, VerificationDocument document) {
            this.mContext = context;
            this.mDocument = document;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                Log.d(TAG2, "VerificationPreviewActivity >> Start ImagePreview task...");
                CoreFactory.Funcs().retrieveDocumentImage(mDocument);
                // Success is judged by the page image list, not by the single image; onPostExecute
                // checks the single image separately.
                if (CoreFactory.Funcs().getDocumentImages() != null) {
                    return true;
                } else
                    return false;
            } catch (Exception e) {
                Log.e("Error", "VerificationPreviewActivity >> ImagePreview Document task Catched Exception: " + e.getMessage());
                Log.getStackTraceString(e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (success) {
                // The drawable is applied only when getDocumentImage() is non-null. Otherwise a
                // successful run leaves the header as it was.
                if (CoreFactory.Funcs().getDocumentImage() != null) {
                    Log.d(TAG2, "VerificationPreviewActivity >> ImagePreview Document task DONE!");
                    imagePreview.setVisibility(View.VISIBLE);
                    imagePreview.requestLayout();
                    imagePreview.setImageDrawable(CoreFactory.Funcs().getDocumentImage());
                }
            } else {
                Log.d(TAG2, "VerificationPreviewActivity >> ImagePreview task No Success!");
                // On failure the header is still shown, tinted with grey_peldavia.
                imagePreview.setVisibility(View.VISIBLE);
                imagePreview.setColorFilter(getColor(R.color.grey_peldavia));
            }

        }

        @Override
        protected void onCancelled() {
            // A cancelled image task closes the whole screen.
            finish();
        }
    }

    /**
     * Loads the document's page images through retrieveDocumentImages, using the page count from
     * the search, and makes the header tappable when an image exists.
     */
    public class ImageDetails_VerificationTask extends AsyncTask<Void, Void, Boolean> {
        private String mQuery;
        private Context mContext;
        private VerificationDocument mDocument;

        public ImageDetails_VerificationTask(Context context, VerificationDocument document) {
            this.mContext = context;
            this.mDocument = document;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Log.d(TAG2, "VerificationPreviewActivity >> Start ImageDetails task...");
                CoreFactory.Funcs().retrieveDocumentImages(mDocument,pages);
                if (CoreFactory.Funcs().getDocumentImages() != null) {
                    return true;
                } else
                    return false;
            } catch (Exception e) {
                Log.e("Error", "VerificationPreviewActivity >> ImageDetails Document task Catched Exception: " + e.getMessage());
                Log.getStackTraceString(e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            if (success) {
                // The click handler is attached only when a header image exists, so a header with
                // no image never opens the full-screen view.
                if (CoreFactory.Funcs().getDocumentImage() != null) {
                    Log.d(TAG2, "VerificationPreviewActivity >> ImageDetails Document task DONE!");
                    imagePreview.setOnClickListener(new OnImageClickListener(document));
                }
            } else {
                Log.d(TAG2, "VerificationPreviewActivity >> ImageDetails task No Success!");
            }

        }

        @Override
        protected void onCancelled() {
            // As with the preview task, cancelling closes the screen.
            finish();

        }
    }

    /**
     * Opens the full-screen image view when the header is tapped.
     */
    class OnImageClickListener implements View.OnClickListener{

        VerificationDocument _document;

        // constructor
        public OnImageClickListener(VerificationDocument document){
            this._document = document;
        }

        @Override
        public void onClick(View v) {
            // launch full screen activity
            Intent i = new Intent(VerificationPrevActivity.this, FullScreenViewActivity.class);
            // The intent carries no extras, so the full-screen view gets nothing about the
            // document from this intent.
            startActivity(i);
        }

    }

}
