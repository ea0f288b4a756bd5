/*
 * Hosts a DirectoryFragment file browser and acts on the file the user picks, using the
 * call_extra_repo and call_extra_wf extras to decide where it goes. Without a workflow, the first
 * picked file becomes either the single take in CoreFactory.Prefs() before MainActivity opens, or
 * the upload file for RepositoryActivity when a repository extra is present. With a workflow, the
 * file becomes the take and either QuestionActivity opens or a SendToServerTask starts.
 * processUpdate then drives the progressFTP dialog and resets the shared take state. A one-item
 * speed-dial button opens CameraActivity instead.
 */
package com.peldavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.print.PrintHelper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.tasks.AsyncResponseLoading;
import com.peldavia.tasks.SendToServerTask;
import com.peldavia.utils.CustomTypefaceSpan;
import com.peldavia.utils.FloatingActionButton;
import com.peldavia.utils.SpeedDialMenuAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lets the user pick a file, which is then sent to a workflow, a repository
 * or the main screen.
 *
 */
public class SelectActivity extends CoreActivity implements AsyncResponseLoading
{
    public static Context selectActivityContext=null;

    /**
     * This field is static so that processUpdate can reach it. It is built in onCreate, so
     * processUpdate must not run before that.
     */
    public static ProgressDialog progressFTP = null;
    private String file;

    int TAKE_PHOTO_CODE = 0;


    /* Factories */
	private FragmentManager fragmentManager = null;
	private FragmentTransaction fragmentTransaction = null;

	/* Fragments */
	private DirectoryFragment mDirectoryFragment;
    private Toolbar toolbar;

	// full path string to external storage
	final String dir = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/"+BuildConfig.APP_NAME+"/";

	// the relative path that you will see in the above full path.
	final String dirBase = "" + Environment.getExternalStorageDirectory().getPath();

    public FloatingActionButton fab;
    /**
     * Only icons[iconSelected] is used, and iconSelected stays 0 in this class, so the button
     * shows ic_action_add.
     */
    private static int[] icons = {
            R.drawable.ic_action_add,
            R.drawable.ic_camera_white_24dp,
            R.drawable.ic_action_upload,
            R.mipmap.ic_swap_horiz,
            R.mipmap.ic_swap_vert
    };
    private int iconSelected = 0;

    /**
     * getBackgroundColour reads speedDialColoursEnabled, and isEnabled reports the inverse of
     * inClickMode. With these values the adapter supplies its own colours and isEnabled returns
     * false.
     */
    private boolean speedDialColoursEnabled = true;
    private boolean speedDialOptionalCloseEnabled = false;
    private boolean inClickMode = true;

    private String callExtraRepo;
    private String callExtraWorkflow;


    private GoogleApiClient client;

    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState );

        // The else-if chain reads at most one extra. If both keys are present, call_extra_repo
        // wins and callExtraWorkflow stays null, which selects the non-workflow delegate below. On
        // recreation, both values come back from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                callExtraWorkflow= null;
                callExtraRepo = null;
            } else if(extras.containsKey("call_extra_repo")) {
                callExtraRepo = extras.getString("call_extra_repo");
            } else if(extras.containsKey("call_extra_wf")) {
                callExtraWorkflow = extras.getString("call_extra_wf");
            }
        } else {
            callExtraRepo = (String) savedInstanceState.getSerializable("call_extra_repo");
            callExtraWorkflow = (String) savedInstanceState.getSerializable("call_extra_wf");
        }

        setContentView( R.layout.activity_select);

        int iconNumber=getIntent().getIntExtra("calling-activity", 0);

        toolbar = findViewById(R.id.toolbar);

        SpannableString s = new SpannableString(getString(R.string.title_activity_file_browser));
        // The span covers the whole title and uses FONT_TITLES_MEDIUM. updateToolBarName styles
        // folder names the same way.
        s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        setTitle(s);
        toolbar.setTitle(s);
        setSupportActionBar(toolbar);

        // The up arrow is routed through onOptionsItemSelected to onBackPressed, so it follows the
        // fragment's back handling.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );


        // The dialog is built hidden here. processUpdate only shows it when a progress message
        // contains "Prepare storing".
        progressFTP = new ProgressDialog(SelectActivity.this);
        progressFTP.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressFTP.setTitle(getResources().getString(R.string.transfer_status));
        progressFTP.setCanceledOnTouchOutside(false);

		Log.d("Detailed","SelectActivity >> Create");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        Log.d("Detailed","SelectActivity >> Create Fragment");

        mDirectoryFragment = new DirectoryFragment();
        Log.d("Detailed","SelectActivity >> Create DirectoryFragment");
		// The delegate is chosen once per creation. A null workflow gives the browse flow, and any
		// other value gives the store-with-workflow flow.
		if (callExtraWorkflow==null) {
			mDirectoryFragment.setDelegate(new DirectoryFragment.DocumentSelectActivityDelegate() {
				@Override
				public void startDocumentSelectActivity(String file) {



				}

                @Override
                public void updateToolBarName(String name) {
                    SpannableString s = new SpannableString(name);
                    s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getApplicationContext(), Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    toolbar.setTitle(s);
                }

                @Override
                public void didSelectFiles(DirectoryFragment activity, ArrayList<String> files) {
                    // Only the first selected file is used. With no repository, the selected
                    // workflow is reset to 0 and the take list holds just that file with a count
                    // of 1, which is the state MainActivity opens with. With a repository, the
                    // path goes to the upload-file preference instead and the take list is left
                    // alone.
                    if (callExtraRepo == null) {
                        Configuration.getInstance().setSelectedWF(0);
                        CoreFactory.Prefs().getTakesfile().clear();
                        CoreFactory.Prefs().setTakeFiles(files.get(0));
                        CoreFactory.Prefs().setNum_takePhoto(1);

                        Intent intent = new Intent(SelectActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        CoreFactory.Prefs().setSelectedUploadFile(files.get(0));
                        Intent intent = new Intent(SelectActivity.this, RepositoryActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } else {
			mDirectoryFragment.setDelegate(new DirectoryFragment.DocumentSelectActivityDelegate() {
                // This list shadows the activity's file field. Each selection replaces what an
                // earlier one (whose upload failed) left in it.
                ArrayList<String> file=new ArrayList<String>();

				@Override
				public void startDocumentSelectActivity(String file) {


				}

                @Override
                public void updateToolBarName(String name) {
                    SpannableString s = new SpannableString(name);
                    s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getApplicationContext(), Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    toolbar.setTitle(s);
                }

                @Override
                public void didSelectFiles(DirectoryFragment activity, ArrayList<String> files) {

					// The shared take list is reset to the one selected file, then copied into the
					// delegate's own list, so the upload task gets a list separate from the one in
					// Prefs().
					CoreFactory.Prefs().getTakesfile().clear();
                    CoreFactory.Prefs().setTakeFiles(files.get(0));
                    CoreFactory.Prefs().setNum_takePhoto(1);
                    file.clear();
                    file.addAll(CoreFactory.Prefs().getTakesfile());

					Log.d(BuildConfig.TAG, "Main >> QuestionLenght: "+CoreFactory.Funcs().getWorkflow().getQuestionsJson().length);
					// A workflow with at least one question hands off to QuestionActivity, flagged
					// FromSelect, and this activity finishes. A workflow with none uploads from
					// here, and the activity stays open until processUpdate reports.
					if (CoreFactory.Funcs().getWorkflow().getQuestionsJson().length > 0) {
						Log.d(BuildConfig.TAG,"Main >> Workflow with questions");
						Intent intent = new Intent(SelectActivity.this, QuestionActivity.class);
						intent.putExtra("FromSelect", true);
						startActivity(intent);
						finish();
					}else {
						Log.d(BuildConfig.TAG,"MainActivity >> Workflow without questions");
						// The count passed is the 1 set just above, and the list is the delegate's
						// copy. The task gets this activity as its delegate before it starts.
						SendToServerTask upload = new SendToServerTask(SelectActivity.this, CoreFactory.Prefs().getNum_takePhoto(), file);
						upload.delegate = SelectActivity.this;
						upload.execute((Void) null);
					}

				}
			});
		}
        Log.d("Detailed","SelectActivity >> Create DirectoryFragment");

        // The fragment's toString() serves as its tag. This class never looks the fragment up by
        // that tag, since it keeps the reference in mDirectoryFragment.
        fragmentTransaction.add( R.id.fragment_container, mDirectoryFragment, "" + mDirectoryFragment.toString() );
        Log.d("Detailed","SelectActivity >> Create fragmentTransaction"+mDirectoryFragment.toString());
        fragmentTransaction.commit();
        Log.d("Detailed","SelectActivity >> Create fragmentTransactionCommit");


        fab = findViewById(R.id.fab);
        fab.setIcon(icons[iconSelected]);
        fab.setBackgroundColour(getResources().getColor(R.color.blue_peldavia));
        fab.show();

        // The menu adapter defines one item, the camera entry. The click listener on the button
        // itself only shows a toast.
        fab.setMenuAdapter(new SpeedDialAdapter());
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(SelectActivity.this, "TestClick0", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Typeface myFont=Typeface.createFromAsset(getAssets(), "fonts/segoeuisl.ttf");
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 with RESULT_OK stores the activity's file field as the selected file. Any
        // other result for that code deletes the file named by the selected-file preference, if it
        // exists, and blanks the preference.
        if (requestCode == TAKE_PHOTO_CODE && resultCode == RESULT_OK) {
            Log.d(BuildConfig.TAG,"MainActivity >> Pic saved");

            CoreFactory.Prefs().setSelectedFile(file);

        } else if(requestCode == TAKE_PHOTO_CODE && resultCode != RESULT_OK){
            File imgFile = new File(CoreFactory.Prefs().getSelectedFile());
            if(imgFile.exists()){
                CoreFactory.Prefs().setSelectedFile("");
                imgFile.delete();
                Log.d(BuildConfig.TAG,"MainActivity >> Pic not saved, file remove");
            }

        }
    }


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate when the activity is recreated.
		outState.putString("call_extra_repo", callExtraRepo);
		outState.putString("call_extra_wf", callExtraWorkflow);
	}

	@Override
	protected void onDestroy() {

		// The fragment gets its own cleanup call before the activity's super.onDestroy runs.
		mDirectoryFragment.onFragmentDestroy();
		super.onDestroy();
	}

    @Override
    public void onBackPressed() {
        // The activity's default back handling, which finishes it, runs only when the fragment's
        // onBackPressed_ returns true. Otherwise the fragment has taken the press.
        if (mDirectoryFragment.onBackPressed_()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

	@Override
	public void onStart()
    {
		super.onStart();
	}

	@Override
	public void onStop()
    {
		super.onStop();
	}

    //FUNCIONALIDADE DE PRINT
    private void doPhotoPrint(String url) {
        // Prints the image file at url, fitted to the page. The content URI comes from a
        // FileProvider whose authority is the package name plus ".provider". Any exception, such
        // as a file outside the provider's configured paths, is caught and logged.
        try {

            PrintHelper photoPrinter = new PrintHelper(this);
            photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            File filein = new File(url);

            photoPrinter.printBitmap("Test.bmp", FileProvider.getUriForFile(this, getPackageName() + ".provider", filein));
        } catch (Exception e) {
            Log.d("Error", "Printing >> Catched Exception: "+e.getMessage());
            String stackTrace = Log.getStackTraceString(e);
        }
    }




    /**
     * Speed-dial menu with one entry, at position 0, which opens the camera. onMenuItemClick
     * returns true for any position.
     */
    private class SpeedDialAdapter extends SpeedDialMenuAdapter {

        @Override
        protected boolean onMenuItemClick(int position) {
            if (position==0) {
                takePhoto();
            }
            return true;
        }

        @Override
        protected boolean isEnabled() {
            return !inClickMode;
        }

        @Override
        protected boolean rotateFab() {
            return iconSelected == 0;
        }

        @Override
        protected int getBackgroundColour(int position) {
            // Four colours are listed, but getCount is 1, so only position 0, the blue entry, is
            // ever requested.
            if (speedDialColoursEnabled) {
                return new int[]{
                        getResources().getColor(R.color.blue_peldavia),
                        getResources().getColor(R.color.blue_peldavia),
                        0xFFFF0099,
                        0xFF9900FF
                }[position];
            } else {
                return super.getBackgroundColour(position);
            }
        }

        @Override
        protected int getCount() {
            return 1;
        }

        @Override
        protected MenuItem getViews(Context context, int position) {
            MenuItem item = new MenuItem();
            // Position 0 gets the camera icon and its label. Any other position is logged and
            // returns an empty MenuItem.
            switch (position) {
                case 0:
                    item.iconDrawableId = R.drawable.ic_camera_white_24dp;
                    item.labelString = getResources().getString(R.string.add_photo_repo);
                    break;
                default:
                    Log.d(BuildConfig.TAG,"Okay, something went *really* wrong.");
                    break;
            }

            return item;
        }
    }

    /**
     * Clears the shared take list and count, then opens CameraActivity with call_extra_wf set to
     * "1", which CameraActivity passes on to Camera2BasicFragment. CameraActivity clears the same
     * state again in its own onCreate.
     */
    private void takePhoto() {
        CoreFactory.Prefs().getTakesfile().clear();
        CoreFactory.Prefs().setNum_takePhoto(0);

        Intent takephoto=new Intent(SelectActivity.this, CameraActivity.class);
        takephoto.putExtra( "call_extra_wf", "1" );
        startActivity(takephoto);

        Log.d(BuildConfig.TAG, "SelectActivity >> Start Camera Activity");
    }





    /**
     * There are three states. A message with no error is progress. Both null means done. Any error
     * means failure.
     */
    public void processUpdate(Integer progress, int max, String message, String error) {

        // Progress: the message, max and progress go into the dialog, which stays hidden until a
        // message containing "Prepare storing" arrives. For example, "Prepare storing" with max 3
        // and progress 0 shows the dialog at 0 of 3.
        if (message != null && error==null) {
            progressFTP.setMessage(message);
            progressFTP.setMax(max);
            progressFTP.setProgress(progress);

            if (message.contains("Prepare storing"))
                progressFTP.show();
        } else if (message==null && error==null) {
            // On success the dialog closes and MainActivity's bottom bar shows the done text. The
            // take list, count and selected workflow are reset, then MainActivity opens while this
            // activity finishes with a fade.
            progressFTP.dismiss();
            progressFTP.cancel();

            Toast.makeText(SelectActivity.this, getResources().getString(R.string.done), Toast.LENGTH_SHORT).show();
            Log.d(BuildConfig.TAG, "QuestionSelectedActivity >> Question OK");
            MainActivity.bottombar1.setText(getResources().getString(R.string.done));
            //aviso sucesso
            CoreFactory.Prefs().getTakesfile().clear();
            CoreFactory.Prefs().setNum_takePhoto(0);
            Configuration.getInstance().setSelectedWF(0);
            Intent i = new Intent(SelectActivity.this, MainActivity.class);
            startActivity(i);
            CoreFactory.Prefs().getTakesfile().clear();
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
        else
        {
            // On failure the same shared state is reset and the error text goes to MainActivity's
            // bottom bar, but this activity stays open so another file can be picked. The workflow
            // delegate's list is refilled on that next pick.
            progressFTP.dismiss();
            progressFTP.cancel();
            Toast.makeText(SelectActivity.this, getResources().getString(R.string.error) + " " + getResources().getString(R.string.storing), Toast.LENGTH_SHORT).show();
            Log.d(BuildConfig.TAG,"SelectActivity >> Error in FTP store Document and Variables");
            MainActivity.bottombar1.setText(error);
            CoreFactory.Prefs().getTakesfile().clear();
            CoreFactory.Prefs().setNum_takePhoto(0);
            Configuration.getInstance().setSelectedWF(0);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }
}
