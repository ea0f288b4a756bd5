/*
 * Shows the photos in the shared take list as swipeable pages. The user can crop the visible
 * photo, retake the last one, add another, or finish, and the finish action is routed by the
 * "call_extra_wf" extra. Each pager page is a PlaceholderFragment that SectionsPagerAdapter builds
 * from a 1-based page number, and that number indexes the take list held by CoreFactory.Prefs();
 * the static page label and _file path follow the selected page. Finishing may start
 * SendToServerTask, which reports back through processUpdate; processUpdate clears the take list
 * and returns home. Leaving by back or the home arrow may delete every taken file, but the retake
 * and add buttons clear isBackButton first so that deletion is skipped.
 */
package com.peldavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.tasks.AsyncResponseLoading;
import com.peldavia.tasks.SendToServerTask;
import com.peldavia.utils.CustomOrientationEventListener;
import com.peldavia.utils.CustomTypefaceSpan;
import com.peldavia.utils.cropper.CropImage;
import com.peldavia.utils.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements AsyncResponseLoading so that an upload task given this activity as its delegate
 * reports progress, completion or error to processUpdate.
 */
public class CameraPreviewActivity extends AppCompatActivity implements AsyncResponseLoading{

    //views
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Static so the static changeTxtPageDown can write the page label; it holds the view found by
     * the latest onCreate.
     */
    public static TextView txtNumImg;
    private ImageButton btnAddPhoto, btnReTake, btnDoneTake, btnStartCrop;
    private Toolbar toolbar;
    /**
     * Public and static so code outside this activity can reach the transfer dialog; processUpdate
     * shows it only when an upload reports its preparing step.
     */
    public static ProgressDialog progressFTP;
    //variables
    private static ExifInterface exif;
    private static Matrix matrix;
    private static Bitmap rBitmap;
    private static Bitmap fBitmap;
    private int totPage, page;
    public static final int CROP_PIC_REQUEST_CODE = 1;
    private CustomOrientationEventListener customOrientationEventListener;
    /**
     * A value of 1 means a back press runs the delete-taken-photos pass. The retake and add
     * buttons set it to 0 before calling onBackPressed, which then skips the pass once and resets
     * the flag to 1.
     */
    private int isBackButton = 1;
    final int ROTATION_O = 1;
    final int ROTATION_90 = 2;
    final int ROTATION_180 = 3;
    final int ROTATION_270 = 4;
    /**
     * Caller tag read from the "call_extra_wf" extra: "1" means opened from a workflow, "2" from
     * the repository upload button, and anything else or null leads home. It is parsed with
     * Integer.parseInt, so a non-numeric value throws when Done is clicked.
     */
    private String callExtraWorkflow;
    /**
     * Absolute path of the photo on the selected page; the crop button opens this file.
     */
    private static String _file;
    private FrameLayout framePrewPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get caller activity
        if (savedInstanceState == null) {
            // On first creation the tag comes from the launching intent; when the extra key is
            // missing, the field stays null.
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                callExtraWorkflow= null;
            } else {
                if (extras.containsKey("call_extra_wf")) {
                    callExtraWorkflow = extras.getString("call_extra_wf");
                }
            }
        } else {
            // After recreation this reads back the value saved under the same key in
            // onSaveInstanceState; the cast works because the value was stored as a String.
            callExtraWorkflow = (String) savedInstanceState.getSerializable("call_extra_wf");
        }

        setContentView(R.layout.activity_camera_preview);
        Typeface.createFromAsset(getAssets(), "fonts/segoeuisl.ttf");

        btnAddPhoto = findViewById(R.id.addtake);
        btnDoneTake = findViewById(R.id.donetake);
        btnReTake = findViewById(R.id.retake);
        btnStartCrop = findViewById(R.id.startcrop);
        framePrewPhoto = findViewById(R.id.frame_prewfoto);
        txtNumImg = findViewById(R.id.txt_numpage);
        toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar must come before getSupportActionBar() is
        // dereferenced, both here and when the title is set at the end.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created here but shown only by processUpdate, once an upload reports its preparing step.
        progressFTP = new ProgressDialog(this);
        progressFTP.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressFTP.setTitle(getResources().getString(R.string.transfer_status));
        progressFTP.setCanceledOnTouchOutside(false);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);

        //set first page
        changeTxtPageDown(CoreFactory.Prefs().getNum_takePhoto(), CoreFactory.Prefs().getNum_takePhoto());
        // The pager opens on the newest photo. With three photos taken, the label reads "3/3",
        // _file is the path at index 2, and page index 2 is selected. The label call above must
        // follow the lookup of txtNumImg, because changeTxtPageDown reads that static view.
        _file = CoreFactory.Prefs().getTakeFile(CoreFactory.Prefs().getNum_takePhoto() - 1);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setCurrentItem(CoreFactory.Prefs().getNum_takePhoto() - 1);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Pager positions are 0-based and labels are 1-based, so position 0 shows "1/N"
                // with N the take count; _file follows the page so a crop acts on the photo the
                // user sees.
                changeTxtPageDown(position+1,CoreFactory.Prefs().getNum_takePhoto());
                _file = CoreFactory.Prefs().getTakeFile(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btnReTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Click ReTake");
                // Retake works on the most recent photo, at index count-1, not on the page
                // currently shown; the toast appears only if the file was actually deleted.
                File _file = new File(CoreFactory.Prefs().getTakeFile(CoreFactory.Prefs().getNum_takePhoto()-1));
                if (_file.delete()){
                    Toast.makeText(getApplicationContext(), "File Removed", Toast.LENGTH_LONG).show();
                }
                // The path is removed and the count lowered even if the file deletion failed,
                // which keeps the list size and the count in step.
                CoreFactory.Prefs().getTakesfile().remove(CoreFactory.Prefs().getTakeFile(CoreFactory.Prefs().getNum_takePhoto()-1));

                CoreFactory.Prefs().setNum_takePhoto(CoreFactory.Prefs().getNum_takePhoto() - 1);
                // Clearing the flag makes onBackPressed close the preview without deleting the
                // remaining photos.
                isBackButton = 0;
                onBackPressed();
            }
        });

        btnStartCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Click StartCrop");

                // Cropping starts on the selected page's file; the result returns through
                // onActivityResult under the cropper's request code.
                CropImage.activity(Uri.fromFile(new File(_file)))
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(CameraPreviewActivity.this);

            }
        });

        btnDoneTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Click DoneTake");
                //if called from workflow, upload the photo to the server and goes to process screen.
                if (callExtraWorkflow != null && CoreFactory.Funcs().getWorkflow() != null && Integer.parseInt(callExtraWorkflow)==1){
                    Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Called from workflow");
                    // When the question array is null, nothing happens and the screen stays open.
                    if (CoreFactory.Funcs().getWorkflow().getQuestionsJson()!=null){
                        Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> QuestionLenght: " + CoreFactory.Funcs().getWorkflow().getQuestionsJson().length);
                        if (CoreFactory.Funcs().getWorkflow().getQuestionsJson().length > 0) {
                            Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Workflow with questions");
                            //if there are questions, goes to question activity
                            Intent intent = new Intent(CameraPreviewActivity.this, QuestionActivity.class);
                            // The "FromTake" flag is passed to QuestionActivity, and the take list
                            // is left untouched for the next screen.
                            intent.putExtra("FromTake", true);
                            startActivity(intent);
                            finish();
                        } else {
                            ArrayList<String> selectedItems = new ArrayList<>();
                            //array di tutti i path delle foto prese
                            if (CoreFactory.Prefs().getTakesfile().size() > 0) {
                                for (int i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                                    selectedItems.add(CoreFactory.Prefs().getTakeFile(i));
                                }
                                //if there aren't questions, save the files and goes on home page.
                                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Workflow without questions");
                                // The task receives the photo count and a new list of every path
                                // in take order. Setting delegate before execute lets each update
                                // reach processUpdate.
                                SendToServerTask task = new SendToServerTask(CameraPreviewActivity.this, CoreFactory.Prefs().getNum_takePhoto(), selectedItems);
                                // Link this Activity to the Task
                                task.delegate = CameraPreviewActivity.this;
                                //executing asynctask
                                task.execute((Void) null);
                            }
                        }
                    }
                }
                else if (callExtraWorkflow != null && Integer.parseInt(callExtraWorkflow)==2) {//called from the repository upload button
                    Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Called from repository upload button");
                    // The repository route uses only the first photo, index 0, as the selected
                    // upload file, whatever page is shown.
                    CoreFactory.Prefs().setSelectedUploadFile(CoreFactory.Prefs().getTakeFile(0));
                    Intent intent = new Intent(CameraPreviewActivity.this, RepositoryActivity.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    //if it hasn't been called from the workflow or the repository
                    Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Called from main activity");
                    //goes back to the main activity (home)
                    Intent intent = new Intent(CameraPreviewActivity.this, MainActivity.class);
                    // Home route for callers with no recognised tag; the take list is left as it
                    // is.
                    startActivity(intent);
                    finish();
                }
            }
        });

        btnAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Click AddPhoto");
                // Returns to the previous screen to take another photo, skipping the deletion pass
                // so the list and files survive.
                isBackButton=0;
                onBackPressed();
            }
        });

        //remember the taken photos for deleting if the device is set to delete them
        if (CoreFactory.Prefs().getDeleteFileProcess()==-1){
            if (Configuration.SPARAM_KEEPORIGINAL==0){
                savePathForDeleting();
            }
        }
        else if (CoreFactory.Prefs().getDeleteFileProcess()==1){
            savePathForDeleting();
        }

        //for landscapemode
        android.content.res.Configuration config = getResources().getConfiguration();
        // In landscape the preview frame height is halved, the toolbar height is divided by 1.5,
        // and the crop and retake side margins are doubled. onConfigurationChanged applies the
        // inverse for portrait, so the two must change together; for example, a 90 px toolbar
        // becomes 60 and returns to 90.
        if (!(config.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT)) {
            if (this.framePrewPhoto != null) {
                ViewGroup.LayoutParams params = framePrewPhoto.getLayoutParams();
                params.height = params.height / 2;
                framePrewPhoto.setLayoutParams(params);
            }

            if (toolbar!=null){
                ViewGroup.LayoutParams params = toolbar.getLayoutParams();
                params.height = (int)(params.height / 1.5);
                toolbar.setLayoutParams(params);
            }

            if (btnStartCrop != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnStartCrop.getLayoutParams();
                params.setMargins(params.leftMargin*2, 0, 0, 0);
                btnStartCrop.setLayoutParams(params);
            }

            if (btnReTake != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnReTake.getLayoutParams();
                params.setMargins(0, 0, params.rightMargin*2, 0);
                btnReTake.setLayoutParams(params);
            }
        }

        //for actionbar
        SpannableString ss = new SpannableString(CoreFactory.Prefs().getTitle_upDoc());
        // Applies the medium title typeface over the whole title, from 0 to its length;
        // onConfigurationChanged repeats this after each change.
        ss.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, ss.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(ss);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // The portrait branch undoes the landscape scaling from onCreate: frame height times 2,
        // toolbar height times 1.5, and margins halved.
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            if (this.framePrewPhoto != null) {
                ViewGroup.LayoutParams params = framePrewPhoto.getLayoutParams();
                params.height = params.height * 2;
                framePrewPhoto.setLayoutParams(params);
            }

            if (toolbar!=null){
                ViewGroup.LayoutParams params = toolbar.getLayoutParams();
                params.height = (int)(params.height * 1.5);
                toolbar.setLayoutParams(params);
            }

            if (btnStartCrop != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnStartCrop.getLayoutParams();
                params.setMargins(params.leftMargin/2, 0, 0, 0);
                btnStartCrop.setLayoutParams(params);
            }

            if (btnReTake != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnReTake.getLayoutParams();
                params.setMargins(0, 0, params.rightMargin/2, 0);
                btnReTake.setLayoutParams(params);
            }

        } else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            // The landscape branch repeats the scaling done in onCreate, relative to the current
            // sizes.
            if (this.framePrewPhoto != null) {
                ViewGroup.LayoutParams params = framePrewPhoto.getLayoutParams();
                params.height = params.height / 2;
                framePrewPhoto.setLayoutParams(params);
            }

            if (toolbar!=null){
                ViewGroup.LayoutParams params = toolbar.getLayoutParams();
                params.height = (int)(params.height / 1.5);
                toolbar.setLayoutParams(params);
            }

            if (btnStartCrop != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnStartCrop.getLayoutParams();
                params.setMargins(params.leftMargin*2, 0, 0, 0);
                btnStartCrop.setLayoutParams(params);
            }

            if (btnReTake != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnReTake.getLayoutParams();
                params.setMargins(0, 0, params.rightMargin*2, 0);
                btnReTake.setLayoutParams(params);
            }
        }

        //for actionbar
        SpannableString ss = new SpannableString(CoreFactory.Prefs().getTitle_upDoc());
        ss.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, ss.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(ss);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putString("call_extra_wf", callExtraWorkflow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> OnDestroyCameraPreview");
        // Drops the static references left by rotate, flip and modifyOrientation, so the last
        // images stop being reachable through the class once the activity is gone.
        matrix = null;
        exif = null;
        rBitmap = null;
        fBitmap = null;
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage adds the bitmap to the shared image store under the title "Title" and
        // returns its URI as a string, which is parsed back into a Uri.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        } else if (id == android.R.id.home) {
            // The toolbar up arrow behaves like the back key, including the deletion pass when
            // isBackButton is 1.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Reads the EXIF orientation tag from the file and returns a rotated or mirrored copy; a
     * missing tag counts as normal and returns the same bitmap. When isFrontCamera is true, the 90
     * and 270 degree cases return the bitmap unchanged, while 180 and the flips still apply.
     * Throws IOException if the EXIF data cannot be read.
     */
    public static Bitmap modifyOrientation(Bitmap bitmap, String image_absolute_path, boolean isFrontCamera, String prelogo) throws IOException {
        exif = new ExifInterface(image_absolute_path);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return !isFrontCamera ? rotate(bitmap, 90) : bitmap;

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotate(bitmap, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return !isFrontCamera ? rotate(bitmap, 270) : bitmap;

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return flip(bitmap, true, false);

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return flip(bitmap, false, true);

            case ExifInterface.ORIENTATION_NORMAL:

            default:
                return bitmap;
        }
    }


    /**
     * Copies the whole bitmap through a rotation matrix with filtering; rotating a 4000x3000 image
     * by 90 gives 3000x4000. The result is also kept in rBitmap.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        matrix = new Matrix();
        matrix.postRotate(degrees);
        rBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rBitmap;
    }

    /**
     * Scaling by -1 mirrors an axis: horizontal gives scale (-1, 1) and vertical gives (1, -1).
     * The result is also kept in fBitmap.
     */
    public static Bitmap flip(Bitmap bitmap, boolean horizontal, boolean vertical) {
        matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        fBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return fBitmap;
    }

    /**
     * Requires onCreate to have set txtNumImg. Writes the label with no spaces, so page 2 of 5
     * shows "2/5".
     */
    public static void changeTxtPageDown(int page, int totalpage) {
        txtNumImg.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(txtNumImg.getContext(), Constants.FONT_TITLES));
        txtNumImg.setText(page + "/" + totalpage);
    }

    /**
     * Advances the page field by one and shows it against totPage, separated by " / ".
     */
    public void changeTxtPageUp() {
        page++;//POSIZIONE PAGINA CORRENTE
        txtNumImg.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(txtNumImg.getContext(), Constants.FONT_TITLES));
        txtNumImg.setText(page + " / " + totPage);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and finishes the activity; the cleanup below still runs
        // within this call.
        super.onBackPressed();
        // When the flag is 0, the else branch only resets it to 1, so the next back press deletes
        // again.
        if (isBackButton == 1){
            //delete the taken photos if the device is set to delete them
            if (CoreFactory.Prefs().getDeleteFileProcess()==-1){
                if (Configuration.SPARAM_KEEPORIGINAL==0){
                    Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Deleting current photo");
                    if (CoreFactory.Prefs().getTakesfile().size() > 0) {
                        int i, numel = 0;
                        // Every listed file is tried, and numel counts only successful deletions.
                        // With three paths of which one is already gone, the toast reports 2. The
                        // list is cleared and the count reset to 0 either way.
                        for (i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                            File fdelete = new File(CoreFactory.Prefs().getTakeFile(i));
                            if (fdelete.delete()) {
                                numel++;
                            }
                        }
                        CoreFactory.Prefs().getTakesfile().clear();
                        CoreFactory.Prefs().setNum_takePhoto(0);
                        Toast.makeText(this, String.format(getString(R.string.delete_takephoto), numel), Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (CoreFactory.Prefs().getDeleteFileProcess()==1){
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Deleting current photo");
                if (CoreFactory.Prefs().getTakesfile().size() > 0) {
                    int i, numel = 0;
                    for (i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                        File fdelete = new File(CoreFactory.Prefs().getTakeFile(i));
                        if (fdelete.delete()) {
                            numel++;
                        }
                    }
                    CoreFactory.Prefs().getTakesfile().clear();
                    CoreFactory.Prefs().setNum_takePhoto(0);
                    Toast.makeText(this, String.format(getString(R.string.delete_takephoto), numel), Toast.LENGTH_LONG).show();
                }
            }
        }
        else
            isBackButton=1;
    }

    /**
     * Writes all current take paths to the private file "Capture & Store.device.photodeleting",
     * replacing any earlier content. Paths are joined by "#~#" with no trailing separator, so
     * ["a.jpg","b.jpg"] gives "a.jpg#~#b.jpg", and an empty list writes an empty file.
     */
    void savePathForDeleting(){
        //save temp file with filenames temp photo for deleting
        try {
            Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Create File Remind for Deleting");
            File tosave = new File(getApplicationContext().getFilesDir(), "Capture & Store.device.photodeleting");
            if (tosave.exists()) {
                tosave.delete();
            }
            String allfiledelete = "";
            for (int i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                allfiledelete = allfiledelete + CoreFactory.Prefs().getTakeFile(i);
                if (i != CoreFactory.Prefs().getTakesfile().size() - 1)
                    allfiledelete = allfiledelete + "#~#";
            }
            FileOutputStream fos;
            // openFileOutput in MODE_PRIVATE writes into the same app files directory checked
            // above. The bytes use the platform default charset.
            fos = openFileOutput("Capture & Store.device.photodeleting", Context.MODE_PRIVATE);
            fos.write(allfiledelete.getBytes());
            fos.close();

            Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Create File Remind for Deleting SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Create File Remind for Deleting FAIL");
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //Update when call ASYNC TASK
    @Override
    public void processUpdate(Integer progresssig, int progressmax, String message, String err) {
        // Dismisses the home screen's progress dialog on every update, whatever the state.
        MainActivity.progress.dismiss();

        // There are three states: a message without an error is progress, neither means success,
        // and any error, with or without a message, goes to the last branch.
        if(message != null  && err == null) {//if in progress (message)
            progressFTP.setMessage(message);
            progressFTP.setMax(progressmax);
            progressFTP.setProgress(progresssig);

            // The dialog is shown only for a message containing "Prepare storing"; other progress
            // messages only update the text, maximum and value.
            if (message.contains("Prepare storing"))
                progressFTP.show();
        }
        else if (message == null && err == null) {//if is finished (err == null, message == null)
            progressFTP.dismiss();
            progressFTP.cancel();
            Toast.makeText(CameraPreviewActivity.this, getResources().getString(R.string.done), Toast.LENGTH_SHORT).show();
            MainActivity.bottombar1.setText(getResources().getString(R.string.done));
            // On success the take list and count are reset so the next capture starts empty, and
            // MainActivity receives "calling-activity" 1.
            CoreFactory.Prefs().getTakesfile().clear();
            CoreFactory.Prefs().setNum_takePhoto(0);

            Intent intent = new Intent(CameraPreviewActivity.this, MainActivity.class);
            intent.putExtra("calling-activity", 1);//1 tells to home page that is called from
            startActivity(intent);
            finish();
        }
        else {//if an error occured (err != null)
            progressFTP.dismiss();
            progressFTP.cancel();
            Toast.makeText(CameraPreviewActivity.this, getResources().getString(R.string.error)+ " " + getResources().getString(R.string.storing), Toast.LENGTH_SHORT).show();
            Log.d("e-BridgeCapture&Store", "QuestionActivity >> Error in FTP store Document and Variables");
            // The error text goes to the home screen's bottom bar. The take list is reset exactly
            // as on success.
            MainActivity.bottombar1.setText(err);
            CoreFactory.Prefs().getTakesfile().clear();
            CoreFactory.Prefs().setNum_takePhoto(0);

            Intent intent = new Intent(CameraPreviewActivity.this, MainActivity.class);
            intent.putExtra("calling-activity", 1);//1 tells to home page that is called from
            startActivity(intent);
            finish();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only results from the cropper are handled; any other request code is ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult cropresult = CropImage.getActivityResult(result);
            if (resultCode == RESULT_OK) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Cropping Done!");
                int pos = mViewPager.getCurrentItem();
                // Setting the adapter again forces the pages to be rebuilt, and the saved position
                // is restored so the lookup below finds the page that was cropped.
                mViewPager.setAdapter(mSectionsPagerAdapter);
                mViewPager.setCurrentItem(pos);
                // The tag matches FragmentPagerAdapter's naming, "android:switcher:<pager
                // id>:<item id>", and item id equals position here because getItemId keeps the
                // default. The found fragment then receives the result and shows the cropped
                // image.
                String tag = mSectionsPagerAdapter.getFragmentTag(mViewPager.getId(), pos);
                PlaceholderFragment currentFragment = (PlaceholderFragment)getSupportFragmentManager().findFragmentByTag(tag);
                currentFragment.onActivityResult(requestCode, resultCode, result);
            }
            else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Cropping Failed: " + cropresult.getError());
                Toast.makeText(this, "Cropping failed: " + cropresult.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment{
        /**
         * Set in onCreateView; UpdateImageView does nothing while it is null.
         */
        public ImageView imageView;
        /**
         * Argument key for the 1-based page number.
         */
        private static final String PAGE_NUMBER = "section_number";

        public PlaceholderFragment(){

        }

        /**
         * Keeps pagenum in the arguments bundle so it survives when the system recreates the
         * fragment; page 1 maps to take index 0.
         */
        public static PlaceholderFragment newInstance(int pagenum) {
            PlaceholderFragment frag = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(PAGE_NUMBER, pagenum);
            frag.setArguments(args);
            return frag;
        }

        public void UpdateImageView(Uri cropped){
            if (imageView != null) {
                // Clearing the drawable first makes the view reload even when the cropped URI
                // equals the one already shown.
                imageView.setImageDrawable(null);
                imageView.setImageURI(cropped);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
            View rootView = inflater.inflate(R.layout.fragment_camera_preview, container, false);
            imageView = rootView.findViewById(R.id.image_prwcamera);

            CoreFactory.Prefs().getTakesfile();
            // Converts the page back to a 0-based index, so page 3 reads the take path at index 2.
            File takenfile = new File(CoreFactory.Prefs().getTakeFile((getArguments().getInt(PAGE_NUMBER)-1)));

            android.content.res.Configuration config = getResources().getConfiguration();
            Boolean isFrontCamera = false;
            if (config.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                isFrontCamera = false;
            }
            else{
                isFrontCamera = true;
            }

            try {
                // A missing file leaves the image view empty; the absolute path is passed as a Uri
                // with no scheme.
                if (takenfile.exists()) {
                    imageView.setImageURI(Uri.parse(takenfile.getAbsolutePath()));
                }
            } catch (Exception e) {
                Log.e("e-BridgeCapture&Store", "CameraPreviewActivity >> Modify orientation error: " + e.getMessage());
            }



            return rootView;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent result) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult cropresult = CropImage.getActivityResult(result);
                if (resultCode == RESULT_OK) {
                    // Shows the cropper's output URI on this page.
                    UpdateImageView(cropresult.getUri());
                }
            }
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions become 1-based page numbers, so position 0 creates page 1.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class).
            return PlaceholderFragment.newInstance(position + 1);
        }

        /**
         * The count is read live from the take list, so setting the adapter again picks up retakes
         * or additions.
         */
        @Override
        public int getCount() {
            // one page per taken photo
            return CoreFactory.Prefs().getTakesfile().size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public long getItemId (int position){
            return super.getItemId(position);
        }

        @Override
        public void setPrimaryItem (ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        /**
         * Builds the same tag that FragmentPagerAdapter gives the fragments it adds, so the
         * activity can find a page's fragment.
         */
        public String getFragmentTag(int viewPagerId, int fragmentPosition)
        {
            return "android:switcher:" + viewPagerId + ":" + fragmentPosition;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist only for the first three positions; from position 3 on the title is
            // null.
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            return null;
        }
    }
}
