/*
 * Shows one repository file, taken from CoreFactory.Funcs().getRepoObject() in onCreate, and runs
 * repository calls on it in the background. Each call is a new Details_RepositoryTask built with a
 * task code and the file's id. The task hands that code back with its result and error to
 * processFinish on the UI thread, which chooses the screen update by the code. The thumbnail is
 * fetched on create, and share, stop share and confirmed delete come from the buttons. Results
 * such as the image and the share link are read back from the shared CoreFactory.Funcs() object,
 * not from the task.
 */
package com.peldavia;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.exceptions.UnknownRepositoryException;
import com.peldavia.sdk.api.repository.communication.RepositoryObject;
import com.peldavia.tasks.AsyncResponse;
import com.peldavia.utils.CustomTypefaceSpan;

/**
 * Details of the repository file tapped in RepositoryActivity (FunctionsHandler.getRepoObject()):
 * its thumbnail, a share link handed to a SEND chooser and withdrawn on request, and delete, after
 * which the repository list is opened again on the same folder.
 */
public class DetailsActivity extends CoreActivity implements AsyncResponse {

    /**
     * Task codes travel into Details_RepositoryTask and come back as the code argument of
     * processFinish, so both switches pick their branch by them and the values must stay distinct.
     */
    private static final int TASK_THUMBNAIL = 0x01;
    private static final int TASK_SHARE = 0x02;
    private static final int TASK_STOPSHARE = 0x03;
    private static final int TASK_DELETE = 0x04;

    /**
     * Read once in onCreate. Its id goes to every task, and its name goes to the title, the delete
     * dialog, the share subject and the deleted toast.
     */
    private RepositoryObject object;

    /**
     * Kept as fields because processFinish changes them after the tasks finish.
     */
    private ImageView imageDetails;
    private TextView textLink;
    private Button btnShare, btnStopShare, btnDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        object = CoreFactory.Funcs().getRepoObject();
        Log.d(BuildConfig.TAG, "DetailsActivity >> Details of object: " + object.getId());

        // The span covers the whole name, from 0 to s.length(); for "Report.pdf" that is 0 to 10.
        SpannableString s = new SpannableString(object.getName());
        s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setTitle(s);

        imageDetails = findViewById(R.id.details_image);
        textLink = findViewById(R.id.details_link);
        btnShare = findViewById(R.id.details_share);
        btnStopShare = findViewById(R.id.details_stopshare);
        btnDelete = findViewById(R.id.details_delete);

        ((TextView) findViewById(R.id.details_name)).setText(object.getName());
        ((TextView) findViewById(R.id.details_info)).setText(String.format(getString(R.string.details_info),
                CoreFactory.Prefs().humanByteCount(object.getLength(), true), object.getModifiedDate(), object.getPages()));

        // Share and stop share start at once; only delete asks first.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTask(TASK_SHARE);
            }
        });

        btnStopShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTask(TASK_STOPSHARE);
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Yes starts the delete. No has no listener, so the dialog just closes.
                new AlertDialog.Builder(DetailsActivity.this)
                        .setMessage(String.format(getString(R.string.details_delete_confirm), object.getName()))
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startTask(TASK_DELETE);
                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
            }
        });

        // Runs on every onCreate, so a recreated screen fetches the thumbnail again.
        startTask(TASK_THUMBNAIL);
    }

    /**
     * A new task is built for each call because an AsyncTask runs only once. The delegate is set
     * before execute so onPostExecute can report back. Several tasks may run together, and each
     * reports its own code.
     */
    private void startTask(int task) {
        Details_RepositoryTask mTask = new Details_RepositoryTask(task, object.getId());
        mTask.delegate = this;
        mTask.execute();
    }

    @Override
    public void processFinish(Boolean output, int code, String error) {
        switch (code) {
            case TASK_THUMBNAIL:
                // Both the task result and the shared image are checked. On failure the view keeps
                // its layout image and no message is shown.
                if (output && CoreFactory.Funcs().getObjectImage() != null) {
                    imageDetails.setImageDrawable(CoreFactory.Funcs().getObjectImage());
                }
                break;

            case TASK_SHARE:
                if (output) {
                    // The share call in the task stored the link in the shared functions object;
                    // it is read here on the UI thread.
                    String link = CoreFactory.Funcs().getIdShareDownloadFile();
                    textLink.setText(link);
                    textLink.setVisibility(View.VISIBLE);
                    btnStopShare.setVisibility(View.VISIBLE);

                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_SUBJECT, object.getName());
                    send.putExtra(Intent.EXTRA_TEXT, link);
                    startActivity(Intent.createChooser(send, getString(R.string.details_share)));
                } else {
                    Toast.makeText(this, getString(R.string.error) + " " + error, Toast.LENGTH_LONG).show();
                }
                break;

            case TASK_STOPSHARE:
                if (output) {
                    // Hides the link and the stop button again, the reverse of a successful share.
                    textLink.setText("");
                    textLink.setVisibility(View.GONE);
                    btnStopShare.setVisibility(View.GONE);
                    Toast.makeText(this, getString(R.string.details_share_stopped), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.error) + " " + error, Toast.LENGTH_LONG).show();
                }
                break;

            case TASK_DELETE:
                if (output) {
                    Toast.makeText(this, String.format(getString(R.string.details_deleted), object.getName()), Toast.LENGTH_SHORT).show();
                    // RepositoryActivity lists its folder in onCreate and keeps the folder path in
                    // a static list, so a new instance shows the same folder without the file.
                    Intent intent = new Intent(this, RepositoryActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP and the standard launch mode, activities above
                    // an existing RepositoryActivity are closed and it is recreated, which lists
                    // the folder again.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Goes through the overridden finish below, so the folder becomes the
                    // selection again before the list reopens.
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.error) + " " + error, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /** The folder that was selected before the file was tapped is the selection again: uploads go there. */
    @Override
    public void finish() {
        // Every way out runs through finish, including Back and the toolbar arrow.
        CoreFactory.Funcs().setSelectedRepoObject(CoreFactory.Funcs().getFatherSelectedObject(), false);
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow acts as Back, so the finish override runs here too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one repository call for the shown file and reports it with its task code. The error is
     * the server's message, or the repository-connection message when there is no connection.
     */
    private class Details_RepositoryTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * mTask is the task code that is reported back, and mId is the file id used by each call.
         * mError stays null unless a call fails.
         */
        private int mTask;
        private int mId;
        private String mError;

        /**
         * Must be set before execute, as startTask does, because onPostExecute calls it without a
         * check.
         */
        public AsyncResponse delegate = null;

        public Details_RepositoryTask(int task, int id) {
            this.mTask = task;
            this.mId = id;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A code outside the four cases falls through to return false with a null error.
            try {
                switch (mTask) {
                    case TASK_THUMBNAIL:
                        // Returns true however the fetch went; processFinish then checks whether
                        // an image was stored.
                        CoreFactory.Funcs().retrieveObjectImage(mId, 1);
                        return true;

                    case TASK_SHARE:
                        // Starts the share: the link is kept by FunctionsHandler.
                        CoreFactory.Funcs().downloadFileFromRepository(mId, true);
                        // A call that failed on the way leaves the download flag raised.
                        if (CoreFactory.Funcs().getInDownload()) {
                            // Lowers the flag so the next share starts from a clean state.
                            CoreFactory.Funcs().setInDownload(false);
                            mError = CoreFactory.Funcs().getErrorServer();
                            return false;
                        }
                        return true;

                    case TASK_STOPSHARE:
                        // Stops the links started for this file.
                        CoreFactory.Funcs().downloadFileFromRepository(mId, false);
                        // Counts as success unless the call throws.
                        return true;

                    case TASK_DELETE:
                        if (CoreFactory.Funcs().deleteFileFromRepository(mId)) {
                            return true;
                        }
                        mError = CoreFactory.Funcs().getErrorServer();
                        return false;
                }
            } catch (UnknownRepositoryException e) {
                Log.d("Error", "DetailsActivity >> Catched Exception: " + e.getMessage());
                // A null or empty exception message is replaced by the repository-connection
                // string resource.
                mError = (e.getMessage() == null || e.getMessage().isEmpty()) ? getString(R.string.UnknownRepositoryException) : e.getMessage();
            }
            // Reached after an exception, or for a code the switch does not handle.
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Runs on the UI thread, so processFinish may touch views.
            delegate.processFinish(success, mTask, mError);
        }
    }
}
