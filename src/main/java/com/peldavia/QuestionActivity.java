package com.peldavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.ContentFrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.exceptions.RegularExpressionException;
import com.peldavia.fragments.QuestionFragment;
import com.peldavia.fragments.QuestionSelectedFragment;
import com.peldavia.fragments.data.QuestionContent;
import com.peldavia.fragments.data.QuestionSelectedContent;
import com.peldavia.sdk.api.clients.QuestionType;
import com.peldavia.sdk.api.clients.communication.ItemList;
import com.peldavia.sdk.api.clients.communication.QuestionSettings;
import com.peldavia.tasks.AsyncResponse;
import com.peldavia.tasks.AsyncResponseLoading;
import com.peldavia.tasks.SendToServerTask;
import com.peldavia.utils.CustomTypefaceSpan;
import com.peldavia.utils.RegularExpressionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives task results through processFinish, upload progress through processUpdate and taps from
 * both list fragments through the two onListFragmentInteraction overloads.
 */
public class QuestionActivity extends CoreActivity
        implements AsyncResponse, AsyncResponseLoading, QuestionFragment.OnListFragmentInteractionListener,
        QuestionSelectedFragment.OnListFragmentInteractionListener {

    /**
     * Hosts the question list and the pick list fragment that replaces it; also the anchor for the
     * intent message snackbar.
     */
    protected ContentFrameLayout fragmentQs = null;
    /**
     * Its visibility is switched: visible once a pick list loads, invisible once the question list
     * loads.
     */
    protected ContentFrameLayout fragmentQsList = null;
    QuestionSelectedFragment fragmentQsS;
    /**
     * Static so they outlive a recreated instance; set from the intent extras in onCreate, cleared
     * in onPause on a configuration change and by onBackPressed when leaving.
     */
    public static boolean fromMain, fromSelect, fromTakePhoto;
    private String latitude;
    private String longitude;
    /**
     * Written by the pick list task on its background thread; when no GPS fix is read it keeps the
     * value from an earlier run, or null.
     */
    private String variables;
    public Button send;
    private QuestionsSearchTask mQuestionsSearchTask = null;
    private QuestionSelectedSearchTask mQuestionSelectedSearchTask = null;
    /**
     * Loading dialog shared by both search tasks and the pick list tap; any earlier one is
     * dismissed before a new one is shown, so only one stays on screen.
     */
    public static ProgressDialog progress;
    /**
     * Horizontal bar for the upload, driven by processUpdate.
     */
    public static ProgressDialog progressFTP;
    public static Context questionActivityContext;
    /**
     * True from a configuration-change pause until the next normal pause, telling onCreate not to
     * reread the intent extras.
     */
    public static boolean fromPause;
    public static String nameFragment;
    public Snackbar snackBarInfo;
    /**
     * questionArrival is the last tapped question; questionSelArrival is the question whose pick
     * list was loaded last, reused to reload that list after recreation.
     */
    public static QuestionContent.Question questionArrival, questionSelArrival;
    /**
     * Index into the workflow's question array that a chosen pick list value is written to.
     */
    public static int posSel;
    /**
     * 0 only for a load opened from the main screen with no filter, 1 for every other reload; set
     * by doMySearch and onBackPressed.
     */
    public static int reloadQuestions;
    /**
     * Text typed in the question list when a pick list was opened; used as the list filter and
     * shown in the no-match snackbar.
     */
    public static String filtered;
    /**
     * Written by the background tasks before they report: the question list and the pick list
     * items.
     */
    public static List SearchResults, SearchResultsSelected;
    public static boolean reloadFromSelected;
    /**
     * True between onStart and onStop.
     */
    public static boolean active = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        questionActivityContext = this;

        //Progress ftp
        progressFTP = new ProgressDialog(this);
        // Created once per instance and only shown when the upload reports its first step; touches
        // outside it do not close it.
        progressFTP.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //Set title
        progressFTP.setTitle(getResources().getString(R.string.transfer_status));
        progressFTP.setCanceledOnTouchOutside(false);

        setContentView(R.layout.activity_question);

        // Set font for Action Bar title
        SpannableString s = new SpannableString(getString(R.string.title_activity_questions));
        // Applies the medium title typeface over the whole title, from index 0 to its length.
        s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0,
                s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        this.setTitle(s);

        //Set action bar with return
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Add back arrow for previous views
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        fragmentQs = findViewById(R.id.fragment_question);
        fragmentQsList = findViewById(R.id.fragment_question_selected);

        // Skipped when the instance is recreated after a configuration change, so the flags
        // cleared in onPause stay false and the extras are not handled twice.
        if (!fromPause) {
            Log.d("e-BridgeCapture&Store", "QuestionActivity >> Standard Create ");
            //Check if I come back from the Main Activity
            if (getIntent().getBooleanExtra("FromMain", false) && !fromMain) {
                // Removing the extra keeps a later pass over the same intent from matching again;
                // each branch fires only when its flag is not already set.
                getIntent().removeExtra("FromMain");
                fromMain = true;
            } else {
                //Check if I come back from the Select Activity
                if (getIntent().getBooleanExtra("FromSelect", false) && !fromSelect) {
                    // An arrival from the select screen also counts as fromMain and clears
                    // fromTakePhoto; the take-photo branch below is the mirror case.
                    fromSelect = true;
                    fromMain = true;
                    fromTakePhoto = false;
                } else {
                    if (getIntent().getBooleanExtra("FromTake", false) && !fromTakePhoto) {
                        fromSelect = false;
                        fromMain = true;
                        fromTakePhoto = true;
                    }
                }
            }

            // The message is shown once with an OK action and indefinite length, then removed so a
            // later create does not repeat it.
            if (getIntent().hasExtra("Message")) {
                CoreFactory.Prefs().showSnackBar(fragmentQs, getIntent().getStringExtra("Message"), Snackbar.LENGTH_INDEFINITE,
                        getString(R.string.ok));

                getIntent().removeExtra("Message");
            }

        }

        // Do search
        doMySearch(null);

        // Send button: FTP - to store photos and variables
        send = findViewById(R.id.button_send);
        send.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM));
        // Copies the stored take file paths into a list, runs the required and typed checks, which
        // toast every problem they find, and starts the upload only if they all pass, with this
        // activity as the delegate that gets its reports.
        send.setOnClickListener(v -> {
            ArrayList<String> arr = new ArrayList<>();
            for (int i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                arr.add(CoreFactory.Prefs().getTakeFile(i));
            }

            if (checkRequiredQuestionsvalues()) {
                //Ftp store and variable on FTP and Server
                SendToServerTask mSendToServerTask = new SendToServerTask(QuestionActivity.this,
                        CoreFactory.Prefs().getNum_takePhoto(), arr);
                mSendToServerTask.delegate = QuestionActivity.this;
                mSendToServerTask.execute((Void) null);
            }
        });
    }
    /**
     * Called by the question list with the tapped question, its position and the current filter
     * text; these are kept in statics for the pick list task and for writing the chosen value
     * back.
     */
    @Override
    public void onListFragmentInteraction(QuestionContent.Question item, int pos, String textFiltered) {

        questionArrival = item;
        posSel = pos;
        filtered = textFiltered;


        Log.d("e-BridgeCapture&Store", "QuestionActivity >> Button Press: ");

        if (item != null) {
            // Only Selected and TypedOrSelected questions open a pick list; other types do nothing
            // here.
            if (item.type == QuestionType.Selected.ordinal() || item.type == QuestionType.TypedOrSelected.ordinal()) { // Load the pick list fragment

                // The keyboard is closed before the pick list replaces the question list, and the
                // pick list task gets the typed text as its filter.
                closeKeyboard();

                if (progress != null) {
                    progress.dismiss();
                }
                progress = ProgressDialog
                        .show(QuestionActivity.this, getString(R.string.loading), getString(R.string.please_wait), true);

                mQuestionSelectedSearchTask = new QuestionSelectedSearchTask(QuestionActivity.this, item, filtered);
                mQuestionSelectedSearchTask.delegate = QuestionActivity.this;
                mQuestionSelectedSearchTask.execute((Void) null);
            }
        }
        else {
            // A null item with position 1 is the keyboard send from the list fragment: it runs the
            // same checks and upload as the send button; other null calls do nothing.
            if (item == null && pos == 1) {
                //From Fragment keyboard
                Log.d("e-BridgeCapture&Store", "QuestionActivity >> Send Question from keyboard ");
                //Send Question from keyboard
                //Ftp store and variable on FTP and Server
                ArrayList<String> arr = new ArrayList<>();
                for (int i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                    arr.add(CoreFactory.Prefs().getTakeFile(i));
                }
                //Check Required question value
                if (checkRequiredQuestionsvalues()) {
                    SendToServerTask mSendToServerTask = new SendToServerTask(this, CoreFactory.Prefs().getNum_takePhoto(), arr);
                    mSendToServerTask.delegate = QuestionActivity.this;
                    mSendToServerTask.execute((Void) null);
                }
            }
        }
    }


    /**
     * Called when a pick list item is chosen: its key becomes the question's variable value and
     * its text the default value, at index posSel of the current workflow, and the workflow is
     * stored back at the selected index of the workflow list.
     */
    @Override
    public void onListFragmentInteraction(QuestionSelectedContent.QuestionSelected item) {
        Log.d("e-BridgeCapture&Store", "QuestionSelectedActivity >> Button Press: ");

        // Select button: Load info from Select Fragment
        if (item.value != null) {
            Log.d("e-BridgeCapture&Store", "QuestionSelectedActivity >> QuestionSel value: " + item.value);
            Log.d("e-BridgeCapture&Store", "QuestionActivity >> QuestionSel key: " + item.key);
            try {

                Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Workflow selected " +
                                CoreFactory.Funcs().getWorkflow().getName());


                // The array element is changed in place and written back, then the array is set on
                // the workflow; any exception here, such as posSel out of range, is logged and the
                // question list still reloads below.
                QuestionSettings[] questions = CoreFactory.Funcs().getWorkflow().getQuestionsJson();

                Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Updating question " + posSel);
                QuestionSettings q = questions[posSel];
                Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Selected questions: " + q);
                q.setVariableValue(item.key);
                q.setDefualtValue(item.value);
                Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Variable value: " + item.key);

                // update value in Default variable
                questions[posSel] = q;


                //update questions in workflow
                CoreFactory.Funcs().getWorkflow().setQuestionsJson(questions);

                Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Update Workflows index: " +
                        CoreFactory.Prefs().getIndexSelectedWF());

                //update workflows
                CoreFactory.Funcs().getWorkflows()
                        .set( CoreFactory.Prefs().getIndexSelectedWF(), CoreFactory.Funcs().getWorkflow());

            } catch (Exception e) {
                Log.d("Error", "After Text changed >> Catched Exception: " + e.getMessage());
                Log.getStackTraceString(e);
            }

            // A non-null filter makes doMySearch run the question task and set reloadQuestions to
            // 1; because the pick list fragment is still present, processFinish then pops the back
            // stack back to the questions.
            doMySearch(item.value);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
        // Cancelling a running search makes AsyncTask call onCancelled instead of onPostExecute;
        // for the question search that finishes this activity.
        if (mQuestionsSearchTask != null && mQuestionsSearchTask.getStatus() == AsyncTask.Status.RUNNING) {
            mQuestionsSearchTask.cancel(true);
        }
        if (mQuestionSelectedSearchTask != null && mQuestionSelectedSearchTask.getStatus() == AsyncTask.Status.RUNNING) {
            mQuestionSelectedSearchTask.cancel(true);
        }
    }


    /**
     * Reloads either the pick list or the question list behind a fresh loading dialog. With no
     * filter and the pick list fragment present, as after a recreation, the pick list for
     * questionSelArrival is fetched again unfiltered; otherwise the question list is loaded.
     * Example: the first open from the main screen gives filter null and fromMain true, so
     * reloadQuestions is 0; after choosing value X the call is doMySearch(X), giving
     * reloadQuestions 1 and a question reload.
     */
    private void doMySearch(String filter) {
        if (filter == null && fromMain) {
            reloadQuestions = 0;
        } else {
            reloadQuestions = 1;
        }

        if (progress != null) {
            progress.dismiss();
        }

        //Progress Dialog
        progress = ProgressDialog
                .show(QuestionActivity.this, getString(R.string.loading), getString(R.string.please_wait), true);

        //Reload the pick list while its fragment is shown
        if (getSupportFragmentManager().findFragmentByTag("QuestionSelected_Fragment") != null
                && filter == null) {

            mQuestionSelectedSearchTask = new QuestionSelectedSearchTask(QuestionActivity.this, questionSelArrival, null);
            mQuestionSelectedSearchTask.delegate = QuestionActivity.this;
            mQuestionSelectedSearchTask.execute((Void) null);
        } else {
            mQuestionsSearchTask = new QuestionsSearchTask(QuestionActivity.this, filter);
            mQuestionsSearchTask.delegate = QuestionActivity.this;
            mQuestionsSearchTask.execute((Void) null);
        }
    }


    /**
     * Represents an asynchronous task used to search questions
     */
    public class QuestionsSearchTask extends AsyncTask<Void, Void, Boolean> {

        private Context mContext;
        private String mQuery;
        private String mError;
        /**
         * Receives processFinish with source 1; must be set before execute, since onPostExecute
         * calls it.
         */
        public AsyncResponse delegate = null;
        QuestionFragment qs = null;


        QuestionsSearchTask(Context context, String query) {
            mContext = context;
            mQuery = query;
        }

        /**
         * Copies the workflow's questions into a new list, empty when the workflow has none, and
         * publishes it both to the core functions and to SearchResults; any exception is kept in
         * mError and false is returned.
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            List<QuestionSettings> questionList = new ArrayList<>();


            // A task cancelled before it starts does no work.
            if (isCancelled()) {
                return false;
            }

            try {

                Log.d("e-BridgeCapture&Store", "QuestionActivity >> Loading Questions");

                QuestionSettings[] questions = CoreFactory.Funcs().getWorkflow().getQuestionsJson();

                //Do search
                if (questions == null) {
                    Log.d("e-BridgeCapture&Store", "QuestionActivity >> No question");
                } else {
                    for (int i = 0; i < questions.length; i++) {
                        QuestionSettings question = questions[i];
                        Log.d("e-BridgeCapture&Store", "SearchableActivityQuestion >> GetQuestion " + i + ": " +
                                question);
                        questionList.add(question);
                    }
                }

                CoreFactory.Funcs().setQuestionSettingsList(questionList);

                // Do search
                SearchResults = questionList;

                return true;

            } catch (Exception ex) {
                Log.d("Error", "Catched Exception: " + ex.getMessage());
                Log.getStackTraceString(ex);
                mError = ex.getLocalizedMessage();
            }

            return false;
        }

        /**
         * Runs on the UI thread after a normal finish; reports source 1, then closes the shared
         * loading dialog.
         */
        @Override
        protected void onPostExecute(final Boolean success) {
            delegate.processFinish(success, 1, mError);
            progress.dismiss();
        }

        @Override
        protected void onCancelled() {

            // Reached only on cancel, which onStop does while the task runs; the activity is
            // closed instead of showing a half-loaded list.
            mQuestionsSearchTask = null;
            progress.dismiss();
            finish();
        }
    }

    /**
     * Represents an asynchronous call to Search question selected like Drop or Drop Down
     */
    public class QuestionSelectedSearchTask extends AsyncTask<Void, Void, Boolean> {

        private Context mContext;
        private QuestionContent.Question mQuestion;
        private String mFilter;
        private String mError;
        /**
         * Receives processFinish with source 2; set before execute.
         */
        public AsyncResponse delegate = null;


        QuestionSelectedSearchTask(Context context, QuestionContent.Question question, String filter) {
            mContext = context;
            mQuestion = question;
            mFilter = filter;
        }

        /**
         * Fetches the pick list items for the question, passing GPS coordinates as variables when
         * enabled, filters them by the typed text and publishes the result in
         * SearchResultsSelected, with the question in questionSelArrival.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            if (isCancelled()) {
                 return false;
            }

            try {
                Log.d("e-BridgeCapture&Store", "QuestionActivity >> QuestionSelectedSearchTask: RetrieveItemList");

                // Lat-Long
                if (CoreFactory.Prefs().getEnableGPS() == 1 || (CoreFactory.Prefs().getEnableGPS() == -1 && Configuration.SPARAM_ENABLEGPS == 1)) {
                    // GPS is on when the preference is 1, or when it is -1 and the configuration
                    // default is 1; coordinates are used only if the tracker and its location
                    // exist and both latitude and longitude are nonzero.
                    if (MainActivity.gpsTracker != null) {
                        if (MainActivity.gpsTracker.getLocation() != null) {
                            if (MainActivity.gpsTracker.getLatitude() != 0 && MainActivity.gpsTracker.getLongitude() != 0) {
                                latitude = String.valueOf(MainActivity.gpsTracker.getLatitude());
                                longitude = String.valueOf(MainActivity.gpsTracker.getLongitude());

                                Log.d("e-BridgeCapture&Store", "QuestionActivity >> Latitude: " + latitude);
                                Log.d("e-BridgeCapture&Store", "QuestionActivity >> Longitude: " + longitude);

                                // Name and value are joined by #|# and pairs by #~#: latitude 45.5
                                // and longitude 9.2 give
                                // MOBILEGPSLATITUDE#|#45.5#~#MOBILEGPSLONGITUDE#|#9.2.
                                variables = "MOBILEGPSLATITUDE#|#" + latitude + "#~#MOBILEGPSLONGITUDE#|#"
                                        + longitude;
                            } else {
                                Log.d("e-BridgeCapture&Store", "QuestionActivity >> No Latitude e Longitude ");
                            }
                        } else {
                            Log.d("e-BridgeCapture&Store", "QuestionActivity >> No Latitude e Longitude ");
                        }
                    }
                }

                //Get itemList
                List<ItemList> itemList = CoreFactory.Funcs().retrieveItemList2(CoreFactory.Funcs().getWorkflow().getId(),
                        mQuestion.id,
                        variables);

                // Filtered
                if (CoreFactory.Prefs().getEnableFiltered() == 1 && itemList != null) {
                    //Do search
                    if (mFilter == null) {
                        // A null filter becomes empty, which every value contains, so the whole
                        // list is kept.
                        mFilter = "";
                    }

                    Log.d("e-BridgeCapture&Store", "QuestionActivity >> QuestionSelectedSearchTask: filter list by -> " + mFilter);


                    // Case-insensitive substring match on the item value: filter ros keeps Rossi
                    // and Ambrose and drops Smith. With filtering turned off the list is used as
                    // returned.
                    List<ItemList> results = new ArrayList<>();
                    for (ItemList q : itemList) {

                        if (q.getValue().toLowerCase().contains(mFilter.toLowerCase())) {
                            results.add(q);
                        }
                    }
                    itemList = results;
                }

                // Set only on the success path, so a later unfiltered reload after recreation
                // refers to the last list actually loaded.
                questionSelArrival = mQuestion;
                SearchResultsSelected = itemList;

                return true;

            } catch (Exception ex) {
                Log.d("Error pick list", "Catched Exception: " + ex.getMessage());
                Log.getStackTraceString(ex);
                mError = ex.getLocalizedMessage();
            }

            return false;
        }

        /**
         * Reports source 2 to processFinish and closes the loading dialog.
         */
        @Override
        protected void onPostExecute(final Boolean success) {
            delegate.processFinish(success, 2, mError);
            progress.dismiss();
        }

        @Override
        protected void onCancelled() {

            // Clears the reference and closes the loading dialog; no result is reported.
            mQuestionSelectedSearchTask = null;
            progress.dismiss();

            if (!isCancelled() && active == true) {
                getSupportFragmentManager().popBackStack("QuestionSelected_Fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * Single callback for both searches: qSource 1 is the question list, 2 the pick list, and any
     * other value is ignored. The task field for that source is cleared whether or not it
     * succeeded.
     */
    @Override
    public void processFinish(Boolean output, int qSource, String mError) {
        switch (qSource) {
            case 1: // Search Questions

                if (output) {

                    Button send = findViewById(R.id.button_send);
                    // The pick list container is hidden and send shown again, since the question
                    // list is back on screen.
                    fragmentQsList.setVisibility(View.INVISIBLE);
                    send.setVisibility(View.VISIBLE);

                    //Check if it is fromMain
                    //Check if we have the QuestionSelectActivity Open
                    if (getSupportFragmentManager().findFragmentByTag("QuestionSelected_Fragment") == null && fromMain) {

                        // Create Question Fragment
                        QuestionFragment qs = new QuestionFragment();
                        // With fromMain set and no pick list shown, the question fragment is added
                        // to the container.
                        FragmentManager fm = getSupportFragmentManager();
                        fm.beginTransaction().add(R.id.fragment_question, qs, "Question_Fragment")
                                .commit();
                    } else if (getSupportFragmentManager().findFragmentByTag("QuestionSelected_Fragment") == null && !fromMain) {
                        // Without fromMain, for example after a configuration change cleared it,
                        // replace swaps any restored fragment in the container instead of stacking
                        // a second one.
                        QuestionFragment qs = new QuestionFragment();
                        FragmentManager fm = getSupportFragmentManager();
                        fm.beginTransaction().replace(R.id.fragment_question, qs, "Question_Fragment")
                                .commit();
                    } else {
                        // POP_BACK_STACK_INCLUSIVE pops the pick list entry named
                        // "Question_Fragment" as well.
                        getSupportFragmentManager().popBackStack("Question_Fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                } else {
                    // The error text is appended directly after the message.
                    Toast.makeText(this, "Error in load question" + mError, Toast.LENGTH_LONG).show();
                }
                mQuestionsSearchTask = null;
                break;
            case 2: // Search Questions Selected

                if (output) {

                    // The pick list replaces the question list in the same container and is pushed
                    // on the back stack under the name Question_Fragment, so back, or popping that
                    // name, returns to the questions. Send stays hidden while it shows.
                    fragmentQsList = findViewById(R.id.fragment_question_selected);
                    Button send = findViewById(R.id.button_send);
                    fragmentQsList.setVisibility(View.VISIBLE);
                    send.setVisibility(View.INVISIBLE);

                    // Create Question Fragment Selected
                    QuestionSelectedFragment qsS = new QuestionSelectedFragment();
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().replace(R.id.fragment_question, qsS, "QuestionSelected_Fragment")
                            .addToBackStack("Question_Fragment")
                            .commit();

                    //Check Filtered
                    if (SearchResultsSelected != null && SearchResultsSelected.isEmpty()) {
                        // SnackBar
                        Log.d("e-BridgeCapture&Store", "QuestionActivity >> The Search question selected is Empty");

                        //Snack bar on Search
                        snackBarInfo = Snackbar.make
                                (findViewById(android.R.id.content), String.format(getString(R.string.question_filternotmatch), filtered),
                                        Snackbar.LENGTH_INDEFINITE);
                        // Shown only when the list came back non-null but empty, as when the
                        // filter matches nothing; the message includes the filter text, and OK
                        // leaves the pick list through onBackPressed.
                        snackBarInfo.setActionTextColor(getResources().getColor(R.color.blue_peldavia));
                        snackBarInfo.setAction(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackBarInfo.dismiss();
                                onBackPressed();
                            }
                        });
                        snackBarInfo.show();

                    }

                } else {
                    Toast.makeText(this, "Error in load pick list" + mError, Toast.LENGTH_LONG).show();
                }
                mQuestionSelectedSearchTask = null;
                break;
            default:
                break;
        }
    }


    /**
     * Upload callback with three outcomes chosen by mSetMessage and mError: a message and no error
     * updates the bar, neither means done, and an error means failure.
     */
    @Override
    public void processUpdate(Integer progress, int counterStore, String mSetMessage, String mError) {
        // Qualified because the progress parameter shadows the static loading dialog.
        QuestionActivity.progress.dismiss();

        if (mSetMessage != null && mError == null) {
            progressFTP.setMessage(mSetMessage);
            // The bar shows progress out of counterStore, e.g. 1 of 3 files; the dialog is only
            // opened on the step whose message contains Prepare storing, and later steps just
            // update it.
            progressFTP.setMax(counterStore);
            progressFTP.setProgress(progress);

            if (mSetMessage.contains("Prepare storing")) {
                progressFTP.show();
            }
        }
        //Done
        else if (mSetMessage == null && mError == null) {
            // Done: the take list and photo count are cleared, then the activity closes, first
            // restarting MainActivity with calling-activity 1 when the flow came from the
            // take-photo screen.
            progressFTP.dismiss();
            progressFTP.cancel();

            Toast.makeText(this, getResources().getString(R.string.done), Toast.LENGTH_SHORT).show();
            Log.d("e-BridgeCapture&Store", "QuestionSelectedActivity >> Question OK");
            MainActivity.bottombar1.setText(getResources().getString(R.string.done));

            //Clear variable
            CoreFactory.Prefs().getTakesfile().clear();
            CoreFactory.Prefs().setNum_takePhoto(0);


            //before the finish question
            if (fromTakePhoto) {
                // Reload Photo Preview
                Intent cameraIntent = new Intent(QuestionActivity.this, MainActivity.class);
                cameraIntent.putExtra("calling-activity", 1);
                startActivity(cameraIntent);
                finish();
            } else {
                finish();
            }
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        } else {
            //Error
            progressFTP.dismiss();
            // Failure: the error text goes to the main screen's bottom bar, and the same cleanup
            // and exit as on success follow, so the takes are dropped either way.
            progressFTP.cancel();

            Toast.makeText(this,
                    getResources().getString(R.string.error)
                            + " "
                            + getResources().getString(R.string.storing),
                    Toast.LENGTH_SHORT).show();
            Log.d("e-BridgeCapture&Store", "QuestionActivity >> Error in FTP store Document and Variables");
            MainActivity.bottombar1.setText(mError);

            //Clear variable
            CoreFactory.Prefs().getTakesfile().clear();
            CoreFactory.Prefs().setNum_takePhoto(0);


            //before the finish question
            if (fromTakePhoto) {
                // Reload Photo Preview
                Intent cameraIntent = new Intent(QuestionActivity.this, MainActivity.class);
                cameraIntent.putExtra("calling-activity", 1);
                startActivity(cameraIntent);
                finish();
            } else {
                finish();
            }
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }


    /**
     * Validates every workflow question and returns true only when none failed; a null or empty
     * question array passes. Each failure shows its own toast and adds to errorCount, so all
     * problems are reported in one pass.
     */
    private boolean checkRequiredQuestionsvalues() {
        boolean retValue = false;

        QuestionSettings[] wfQs = CoreFactory.Funcs().getWorkflow().getQuestionsJson();
        int errorCount = 0;

        if (wfQs == null) {
            return true;
        }
        if (wfQs.length == 0) {
            return true;
        }

        // if all right retValue = true;

        for (int i = 0; i < wfQs.length; i++) {
            // The answer is the variable value when non-empty, else the default value, then
            // trimmed: an empty variable and a default of ' 12 ' give '12'.
            String currentValue = ((wfQs[i].getVariableValue() != null && !wfQs[i].getVariableValue().isEmpty()) ?
                    wfQs[i].getVariableValue() : wfQs[i].getDefualtValue());
            if (currentValue != null) {
                currentValue = currentValue.trim();
            }

            // Check required questions value
            if (wfQs[i].isRequired() && (currentValue == null || currentValue.isEmpty())) {
                // A required question with no answer fails here and skips the typed checks.
                Log.d("e-BridgeCapture&Store", "QuestionActivity >> Functions::Questions:: required question #" + i);
                Toast.makeText(this, "[" + wfQs[i].getName() + "]: " +
                        getResources().getString(R.string.missingRequiredQuestion), Toast.LENGTH_LONG).show();
                ++errorCount;
            } else if (wfQs[i].getType() == QuestionType.Typed.ordinal() && wfQs[i].getTypedSettings() != null) {
                // TYPED validations
                // a) check required questions value for TYPED questions
                // b) min length
                if ((wfQs[i].isRequired() || (currentValue != null && !currentValue.isEmpty())) &&
                        currentValue.length() < wfQs[i].getTypedSettings().getLengthMin()) {
                    // Reached only with a non-empty value, since required empty values failed
                    // above and optional ones need a value here, so length is never read on null.
                    // With min 3 and max 10, ab fails min and an 11 character value fails max.
                    Log.d("e-BridgeCapture&Store", "QuestionActivity >> Functions::Questions:: length min #" + i);
                    ++errorCount;
                    Toast.makeText(this, "[" + wfQs[i].getName() + "]: " +
                            getResources().getString(R.string.questionTyped_error_min) + ", " +
                            getResources().getString(R.string.min) + " " + wfQs[i].getTypedSettings().getLengthMin(), Toast.LENGTH_LONG).show();

                } else if ((wfQs[i].isRequired() || (currentValue != null && !currentValue.isEmpty())) &&
                        currentValue.length() > wfQs[i].getTypedSettings().getLengthMax()) {

                    // c) max length
                    Log.d("e-BridgeCapture&Store", "QuestionActivity >> Functions::Questions:: length max #" + i);
                    ++errorCount;
                    Toast.makeText(this, "[" + wfQs[i].getName() + "]: " +
                            getResources().getString(R.string.questionTyped_error_max) + ", " +
                            getResources().getString(R.string.max) + " " + wfQs[i].getTypedSettings().getLengthMax(), Toast.LENGTH_LONG).show();
                }

                // d) check regular expression, skipped for empty optional values
                String regEx = wfQs[i].getTypedSettings().getRegularExpression();
                // Checked even after a length error, so one question can add two errors. The
                // shared handler gets this mask, matches the trimmed value and is released
                // afterwards; an invalid mask is only logged and does not count as an error.
                if ((wfQs[i].isRequired() || (currentValue != null && !currentValue.isEmpty())) &&
                        regEx != null && !regEx.trim().isEmpty() && regEx.length() > 0) {
                    // In the init of this object permits you to set the default regular expression
                    RegularExpressionHandler re = com.peldavia.utils.impl.RegularExpressionHandler.getInstance();
                    boolean retRegexp = false;

                    try {
                        re.setMask(regEx);
                        retRegexp = re.doMatch(currentValue);

                        Log.d("e-BridgeCapture&Store", "Functions::Questions:: regexp-> " + retRegexp + " #" + i);

                        String example = wfQs[i].getTypedSettings().getExample();
                        if (!retRegexp) {
                            //Value does not match the regular expression
                            ++errorCount;
                            // The example from the settings is appended when present, to show the
                            // expected form.
                            Toast.makeText(this, "[" + wfQs[i].getName() + "]: " +
                                    getResources().getString(R.string.regEx_error) +
                                    ((example == null || example.isEmpty()) ? "" : ", " + getResources().getString(R.string.example) + ": " + example), Toast.LENGTH_LONG).show();
                        }
                    } catch (RegularExpressionException ex) {
                        //Something wrong with regular expression
                        Log.d("Error", "QuestionActivity >> Catched exception: " + ex.getMessage());
                        Log.d("", ex.getStackTrace().toString());
                    }

                    re.releaseInstance();
                }
            } else if(wfQs[i].isRequired() && (currentValue == null || currentValue.isEmpty())){
                Toast.makeText(this, "[" + wfQs[i].getName() + "]: " +
                        getResources().getString(R.string.missingRequiredQuestion), Toast.LENGTH_LONG).show();
                ++errorCount;
            }
        }

        if (errorCount == 0) {
            retValue = true;
        }

        return retValue;
    }

    /**
     * Any view in this window yields the same window token, so the pick list container serves to
     * hide the soft keyboard whichever field opened it.
     */
    public void closeKeyboard() {
        InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input != null) {
            input.hideSoftInputFromWindow(findViewById(R.id.fragment_question_selected).getWindowToken(), 0);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hide the keyboard on any touch
        closeKeyboard();
        // Returning true consumes touches that no view handled, after hiding the keyboard.
        return true;
    }

    /**
     * super runs first, popping the pick list if one is on the back stack. A visible send button
     * means the question list was showing, so a flow from the select or take-photo screen goes
     * back there; otherwise the questions are shown again.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Back from: Capture->Select->Question
        if (fromSelect && send.getVisibility() != View.INVISIBLE) {

            // Going back to the select screen drops one photo from the count: 2 becomes 1.
            fromSelect = false;

            Intent cameraIntent = new Intent(QuestionActivity.this, SelectActivity.class);
            cameraIntent.putExtra("call_extra_wf", "1");

            //I removed the picture
            CoreFactory.Prefs().setNum_takePhoto(CoreFactory.Prefs().getNum_takePhoto() - 1);
            startActivity(cameraIntent);
            finish();
        } else {

            // Back from: Capture->Question and select
            if (fromTakePhoto && send.getVisibility() != View.INVISIBLE) {
                //Go Back with the Photo Preview
                fromTakePhoto = false;

                // Going back to the photo preview leaves the take count as is.
                Intent cameraIntent = new Intent(QuestionActivity.this, CameraPreviewActivity.class);
                cameraIntent.putExtra("call_extra_wf", "1");

                startActivity(cameraIntent);
                finish();
            } else {
                // Back from a pick list: the questions show again with the answers given so far.
                reloadQuestions = 1;
                send.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause(){
        super.onPause();

        // A normal pause clears fromPause and sets send from whether the pick list fragment is
        // present; a configuration change clears the origin flags instead.
        if(!isRecreating()){
            fromPause = false;
            // The button stays hidden while a pick list is shown: back reads that to return to
            // the questions.
            send.setVisibility(getSupportFragmentManager().findFragmentByTag("QuestionSelected_Fragment") == null ? View.VISIBLE : View.INVISIBLE);
        }else {
            fromMain = false;
            fromSelect = false;
            fromTakePhoto = false;
            fromPause = true;
        }
    }

    public boolean isRecreating(){
        // True when the activity is being destroyed to be recreated for a configuration change
        // such as rotation.
        return this.isChangingConfigurations();
    }


}
