/*
 * Shows the photos captured so far, one ViewPager page per path in the shared list from
 * CoreFactory.Prefs(), and lets the user retake the newest one, crop the visible one, add another,
 * or finish. The path list and photo count in Prefs are read when the pager is built and changed
 * by retake, back press and upload completion. On Done, the "call_extra_wf" value picks the route:
 * workflow questions, a background SendToServerTask that reports back through processUpdate, the
 * repository screen, or the main screen. Crop results return to the activity, which rebuilds the
 * pager and forwards the result to the visible page's fragment.
 */
package com.peldavia;

import android.app.Activity;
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
 * Implements AsyncResponseLoading so that SendToServerTask, given this activity as its delegate,
 * can report progress, success or error through processUpdate.
 */
public class CameraPreviewActivity2 extends AppCompatActivity implements AsyncResponseLoading {

    /**
     * Its page count is the live size of the shared path list, so the pager must be given the
     * adapter again after that list changes.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private Toolbar toolbar;
    /**
     * Raw "call_extra_wf" value, parsed with Integer.parseInt in the Done handler. It stays null
     * when the intent has no extras or lacks the key, and it is kept across recreation by
     * onSaveInstanceState.
     */
    private String callExtraWorkflow;

    final int ROTATION_O = 1;
    final int ROTATION_90 = 2;
    final int ROTATION_180 = 3;
    final int ROTATION_270 = 4;
    /**
     * These static fields hold the most recent results of modifyOrientation, rotate and flip, and
     * onDestroy sets them back to null.
     */
    private static Matrix matrix;
    /**
     * Path of the photo on the visible page. It starts as the newest photo, follows page
     * selection, and is the file handed to the cropper.
     */
    private static String _file;
    private static ExifInterface exif;
    private static Bitmap rBitmap;
    private static Bitmap fBitmap;
    private ImageButton btnAddPhoto, btnDoneTake, btnReTake, btnStartCrop;
    private FrameLayout framePrewPhoto;

    private int page;
    private int totPage;
    public static final int CROP_PIC_REQUEST_CODE = 1;
    /**
     * When 1, onBackPressed deletes the captured photos. The Retake and Add buttons set it to 0
     * first so that leaving keeps the files, and onBackPressed restores it to 1 for the next
     * press.
     */
    private int isBackButton = 1;
    /**
     * Static so that the static changeTxtPageDown can reach it. It is valid only after onCreate
     * has run findViewById.
     */
    public static TextView txtNumImg;

    private CustomOrientationEventListener customOrientationEventListener;
    /**
     * Static and public so the upload callbacks can drive it. It is configured in onCreate and
     * shown or dismissed only from processUpdate.
     */
    public static ProgressDialog progressFTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch reads the extra from the intent. A recreated activity reads the copy that
        // onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                callExtraWorkflow= null;
            } else if (extras.containsKey("call_extra_wf")) {
                callExtraWorkflow = extras.getString("call_extra_wf");
            }
        } else {
            // The value was saved with putString. A String is Serializable, so getSerializable
            // returns the same object and the cast holds.
            callExtraWorkflow= (String) savedInstanceState.getSerializable("call_extra_wf");
        }

        setContentView(R.layout.activity_camera_preview);

        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/segoeuisl.ttf");

        btnAddPhoto = findViewById(R.id.addtake);// dichiaro il bottone
        btnDoneTake = findViewById(R.id.donetake);// dichiaro il bottone
        btnReTake = findViewById(R.id.retake);// dichiaro il bottone
        btnStartCrop = findViewById(R.id.startcrop);

        framePrewPhoto=findViewById(R.id.frame_prewfoto);
        txtNumImg= findViewById(R.id.txt_numpage);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A horizontal-style dialog is used so processUpdate can set a maximum and a current
        // value. Touches outside it don't dismiss it during a transfer.
        progressFTP=new ProgressDialog(this);
        progressFTP.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressFTP.setTitle(getResources().getString(R.string.transfer_status));
        progressFTP.setCanceledOnTouchOutside(false);

        // Create the adapter that will return a fragment for each taken photo.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        // The pager opens on the newest photo, so the counter starts at "n/n" and _file points at
        // index n-1. For example, with 3 photos it shows "3/3" and _file is the path at index 2.
        changeTxtPageDown(CoreFactory.Prefs().getNum_takePhoto(), CoreFactory.Prefs().getNum_takePhoto());
        _file = CoreFactory.Prefs().getTakeFile(CoreFactory.Prefs().getNum_takePhoto() - 1);
        // The adapter must be attached before setCurrentItem, otherwise there are no pages to
        // select.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Set view on last page
        mViewPager.setCurrentItem(CoreFactory.Prefs().getNum_takePhoto() - 1);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {}
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            // Converts the zero-based page position to the one-based counter and retargets _file,
            // so a later crop acts on the photo being viewed. For example, position 1 of 4 shows
            // "2/4" and uses the path at index 1.
            public void onPageSelected(int position) {
                int cur;

                cur=position+1;
                changeTxtPageDown(cur,CoreFactory.Prefs().getNum_takePhoto());
                _file=CoreFactory.Prefs().getTakeFile(position);
            }
        });

        btnReTake.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Click ReTake");

                // Retake always discards the newest photo (index count-1), whichever page is
                // visible. The toast appears only if the file was actually deleted, but the list
                // entry and count are reduced either way.
                File fdelete = new File(CoreFactory.Prefs().getTakeFile(CoreFactory.Prefs().getNum_takePhoto()-1));
                if (fdelete.delete()) {
                    Toast.makeText(getApplicationContext(), "File Removed", Toast.LENGTH_LONG).show();
                }
                CoreFactory.Prefs().getTakesfile().remove(CoreFactory.Prefs().getTakeFile (CoreFactory.Prefs().getNum_takePhoto()-1));
                CoreFactory.Prefs().setNum_takePhoto(CoreFactory.Prefs().getNum_takePhoto() - 1);

                // Clearing the flag makes the following onBackPressed leave the screen without
                // deleting the remaining photos.
                isBackButton=0;
                onBackPressed();
            }
        });

        btnStartCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Click StartCrop");

                File filenew;
                Uri outputfileUri;

                // Crops the photo on the visible page. Because the cropper is started from this
                // activity, its result comes back to the activity's onActivityResult, not to the
                // fragment.
                filenew=new File(_file);
                outputfileUri = Uri.fromFile(filenew);

                CropImage.activity(outputfileUri)
                        .setGuidelines(CropImageView.Guidelines.ON).start(CameraPreviewActivity2.this);
            }
        });

        btnDoneTake.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Click DoneTake");

                // Workflow route: the value must parse to 1 and a workflow must exist. A
                // non-numeric value makes parseInt throw. If the workflow has no question array,
                // the click does nothing.
                if (callExtraWorkflow!=null && CoreFactory.Funcs().getWorkflow()!=null && Integer.parseInt(callExtraWorkflow)==1){
                    // Called from WORKFLOW activity

                    Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Called from workflow");
                    if (CoreFactory.Funcs().getWorkflow().getQuestionsJson()!=null) {
                        Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> QuestionLenght: " + CoreFactory.Funcs().getWorkflow().getQuestionsJson().length);
                        // With questions, control passes to QuestionActivity, flagged as coming
                        // from a take. This screen finishes and leaves the photo list in Prefs for
                        // the next screen.
                        if (CoreFactory.Funcs().getWorkflow().getQuestionsJson().length > 0) {
                            // with QUESTIONS

                            Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Workflow with questions");
                            Intent camera = new Intent(CameraPreviewActivity2.this, QuestionActivity.class);
                            camera.putExtra("FromTake", true);
                            startActivity(camera);

                            CameraPreviewActivity2.this.finish();
                        } else {
                            // Without QUESTIONS

                            ArrayList<String> filesrep = new ArrayList<>();

                            // Without questions, every stored path is copied into a new list and
                            // sent with the photo count to SendToServerTask. The delegate is set
                            // before execute so the callbacks reach processUpdate. An empty list
                            // makes the click do nothing.
                            if (CoreFactory.Prefs().getTakesfile().size() > 0) {
                                for (int i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                                    filesrep.add(CoreFactory.Prefs().getTakeFile(i));
                                }

                                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Workflow without questions");
                                SendToServerTask asyncLoading = new SendToServerTask(CameraPreviewActivity2.this, CoreFactory.Prefs().getNum_takePhoto(), filesrep);

                                //set this activity as the AsyncTask's listener
                                asyncLoading.delegate = CameraPreviewActivity2.this;
                                asyncLoading.execute((Void) null);
                            }
                        }
                    }
                }else{
                    // Also reached when the value is 1 but no workflow exists; that case fails
                    // this test and falls through to MainActivity.
                    if (callExtraWorkflow!=null && Integer.parseInt(callExtraWorkflow)==2){
                        // Called from REPOSITORY upload activity

                        Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Called from repository upload button");

                        //Set the photo file to upload with the repository
                        CoreFactory.Prefs().setSelectedUploadFile(CoreFactory.Prefs().getTakeFile(0));

                        Intent camera = new Intent(CameraPreviewActivity2.this, RepositoryActivity.class);
                        startActivity(camera);

                        CameraPreviewActivity2.this.finish();
                    }else{
                        // Called from MAIN activity

                        Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Called from main activity");

                        Intent camera = new Intent(CameraPreviewActivity2.this, MainActivity.class);
                        startActivity(camera);

                        CameraPreviewActivity2.this.finish();
                    }
                }
            }
        });

        //bottone per aggiungere foto al corrente documento
        btnAddPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Click AddPhoto");

                isBackButton=0;
                onBackPressed();
            }
        });

        // Writes the deletion reminder under the same two conditions that make onBackPressed
        // delete photos: process flag 1, or flag -1 with SPARAM_KEEPORIGINAL equal to 0. Any other
        // flag value skips it.
        if(CoreFactory.Prefs().getDeleteFileProcess()==-1) {
            if (Configuration.SPARAM_KEEPORIGINAL == 0)
                savePathForDeleting();
        }else if(CoreFactory.Prefs().getDeleteFileProcess() ==1)
            savePathForDeleting();

        // Starting in landscape applies the same shrink that onConfigurationChanged applies on a
        // turn to landscape. A later turn to portrait then undoes it.
        if (getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_PORTRAIT){
            //HORIZONTAL

            if(framePrewPhoto!=null){
                ViewGroup.LayoutParams sLayoutPrew = framePrewPhoto.getLayoutParams();
                // Integer division truncates, so an odd height loses a pixel on a round trip. For
                // example, 301 becomes 150 here and then 300 after doubling.
                sLayoutPrew.height = sLayoutPrew.height/2;
                framePrewPhoto.setLayoutParams(sLayoutPrew);
            }

            if(toolbar!=null){
                ViewGroup.LayoutParams sLayout = toolbar.getLayoutParams();
                // The cast makes the divisor 1.5 rather than the integer 1. For example, 100 px
                // becomes 66 (truncated), and the portrait branch later gives 99.
                sLayout.height =(int)(sLayout.height/((double)3/2));//dividing  3/2
                toolbar.setLayoutParams(sLayout);
            }

            if(btnStartCrop!=null){
                FrameLayout.LayoutParams sLayout =(FrameLayout.LayoutParams) btnStartCrop.getLayoutParams();
                // setMargins replaces all four margins, so the top, right and bottom margins
                // become 0 here.
                sLayout.setMargins(sLayout.leftMargin*2, 0, 0, 0);//larger margin to the LEFT
                btnStartCrop.setLayoutParams(sLayout);
            }

            if(btnReTake!=null){
                FrameLayout.LayoutParams sLayout =(FrameLayout.LayoutParams)  btnReTake.getLayoutParams();
                sLayout.setMargins(0, 0, sLayout.rightMargin * 2, 0);//larger margin to the RIGHT
                btnReTake.setLayoutParams(sLayout);
            }

        }

        //IMPOSTO IL TITOLO DELLA TOOLBAR
        SpannableString sTitle= new SpannableString(CoreFactory.Prefs().getTitle_upDoc());
        // The whole title gets the medium title typeface, and the INCLUSIVE_INCLUSIVE flags extend
        // the span to text inserted at either end.
        sTitle.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TITLES_MEDIUM)), 0, sTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(sTitle);
    }

    /**
     * Android calls this only when the activity declares that it handles the change itself.
     * Otherwise the activity is recreated and onCreate applies the landscape sizing.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        /* ORIENTATION: ORIENTATION_PORTRAIT - value: 1
         *              ORIENTATION_LANDSCAPE - value: 2
         *              ORIENTATION_UNDEFINED - value: 0
         */
        if(newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT)
        {
            //VERTICAL

            if(framePrewPhoto!=null){
                ViewGroup.LayoutParams sLayoutPrew = framePrewPhoto.getLayoutParams();
                // Portrait reverses the landscape step: the preview height is doubled, the toolbar
                // is multiplied by 1.5 and the button margins are halved. An undefined orientation
                // changes only the title.
                sLayoutPrew.height = sLayoutPrew.height*2;
                framePrewPhoto.setLayoutParams(sLayoutPrew);
            }

            if(toolbar!=null){
                ViewGroup.LayoutParams sLayout = toolbar.getLayoutParams();
                sLayout.height =(int)(sLayout.height*1.5);//multiplying  3/2
                toolbar.setLayoutParams(sLayout);
            }

            if(btnStartCrop!=null){
                FrameLayout.LayoutParams sLayout =(FrameLayout.LayoutParams) btnStartCrop.getLayoutParams();
                sLayout.setMargins(sLayout.leftMargin/2, 0, 0, 0);
                btnStartCrop.setLayoutParams(sLayout);
            }

            if(btnReTake!=null){
                FrameLayout.LayoutParams sLayout =(FrameLayout.LayoutParams)  btnReTake.getLayoutParams();
                sLayout.setMargins(0, 0, sLayout.rightMargin / 2, 0);
                btnReTake.setLayoutParams(sLayout);
            }

        }else if(newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE){
            //HORIZONTAL

            if(framePrewPhoto!=null){
                ViewGroup.LayoutParams sLayoutPrew = framePrewPhoto.getLayoutParams();
                sLayoutPrew.height = sLayoutPrew.height/2;
                framePrewPhoto.setLayoutParams(sLayoutPrew);
            }

            if(toolbar!=null){
                ViewGroup.LayoutParams sLayout = toolbar.getLayoutParams();
                // Same division as in onCreate. Repeated landscape events without a portrait one
                // in between would shrink the views again each time.
                sLayout.height =(int) (sLayout.height/1.5);//dividing  3/2
                toolbar.setLayoutParams(sLayout);
            }

            if(btnStartCrop!=null){
                FrameLayout.LayoutParams sLayout =(FrameLayout.LayoutParams) btnStartCrop.getLayoutParams();
                sLayout.setMargins(sLayout.leftMargin*2, 0, 0, 0);//larger margin to the LEFT
                btnStartCrop.setLayoutParams(sLayout);
            }

            if(btnReTake!=null){
                FrameLayout.LayoutParams sLayout =(FrameLayout.LayoutParams)  btnReTake.getLayoutParams();
                sLayout.setMargins(0, 0, sLayout.rightMargin*2, 0);//larger margin to the RIGHT
                btnReTake.setLayoutParams(sLayout);
            }

        }

        //IMPOSTO IL TITOLO DELLA TOOLBAR
        SpannableString sTitle= new SpannableString(CoreFactory.Prefs().getTitle_upDoc());
        // The title is set again because the span covers the whole text with FONT_TITLES_MEDIUM.
        sTitle.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TITLES_MEDIUM)), 0, sTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(sTitle);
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
        // Clearing the static matrix and bitmap references stops them outliving this activity.
        super.onDestroy();
        Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> OnDestroyCameraPreview");

        // set static variable to null
        matrix = null;
        exif = null;
        rBitmap = null;
        fBitmap = null;
    }

    /**
     * Inserts the bitmap into MediaStore under the title "Title" and returns the resulting URI. If
     * insertImage fails it returns null, and Uri.parse(null) then throws.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        // The toolbar's up arrow behaves like the system back key. With isBackButton at 1, this
        // can delete the captured photos.
        if (id==android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the EXIF orientation tag from the file and returns a corrected bitmap. A missing tag
     * counts as normal, and unhandled values such as transpose return the input unchanged.
     * TransparentForce skips the 90 and 270 rotations but not the 180 one. Throws IOException if
     * the file cannot be read.
     */
    public static Bitmap modifyOrientation(Bitmap bitmap, String image_absolute_path, boolean TransparentForce, String camSlide) throws IOException {
        exif = new ExifInterface(image_absolute_path);
        int image_rotation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (image_rotation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                if (TransparentForce) return bitmap;
                return rotate(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotate(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                if (TransparentForce) return bitmap;
                return rotate(bitmap, 270);
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return flip(bitmap, true, false);
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return flip(bitmap, false, true);
            default:
                return bitmap;
        }
    }

    /**
     * createBitmap applies the rotation with filtering and sizes the output to the rotated bounds.
     * For example, a 4000x3000 bitmap rotated 90 degrees becomes 3000x4000.
     */
    public static Bitmap rotate(Bitmap ng_bitmap, float degrees) {
        matrix = new Matrix();
        matrix.postRotate(degrees);
        rBitmap = Bitmap.createBitmap(ng_bitmap, 0, 0, ng_bitmap.getWidth(), ng_bitmap.getHeight(), matrix, true);
        return rBitmap;
    }

    /**
     * A scale of -1 on an axis mirrors the image. createBitmap shifts the result back into
     * positive coordinates, so the output keeps the input's width and height.
     */
    public static Bitmap flip(Bitmap ng_bitmap, boolean Horizontal, boolean Vertical) {
        matrix = new Matrix();
        matrix.preScale(Horizontal ? -1 : 1, Vertical ? -1 : 1);
        fBitmap = Bitmap.createBitmap(ng_bitmap, 0, 0, ng_bitmap.getWidth(), ng_bitmap.getHeight(), matrix, true);
        return fBitmap;
    }

    /**
     * Writes "current/total" without spaces, for example "2/5", in the title typeface.
     */
    public static void changeTxtPageDown(int pCurr, int pTot ){
        txtNumImg.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(txtNumImg.getContext(), Constants.FONT_TITLES));
        txtNumImg.setText(pCurr + "/" + pTot);
    }

    /**
     * Increments page before showing it and uses spaced separators, for example "3 / 5". This
     * differs from the format used by changeTxtPageDown.
     */
    public void changeTxtPageUp(){
        page++;
        txtNumImg.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(txtNumImg.getContext(), Constants.FONT_TITLES));
        txtNumImg.setText(page + " / " + totPage);
    }

    @Override
    public void onBackPressed(){
        // super is called first, so the activity is already finishing when the deletion below
        // runs.
        super.onBackPressed();

        // Deletes every stored photo under the same flag conditions that savePathForDeleting uses.
        // It counts only the deletions that succeed, then empties the list, zeroes the count and
        // shows the number deleted. For example, with 3 paths of which 1 is already gone, the
        // toast reports 2.
        if(isBackButton==1) {

            if(CoreFactory.Prefs().getDeleteFileProcess()==-1) {

                if (Configuration.SPARAM_KEEPORIGINAL == 0) {

                    Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Deleting current photo");

                    if (CoreFactory.Prefs().getTakesfile().size() > 0) {
                        int _count = 0;
                        for (int i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                            File fdelete = new File(CoreFactory.Prefs().getTakeFile(i));
                            if (fdelete.delete()) {
                                _count++;
                            }
                        }
                        CoreFactory.Prefs().getTakesfile().clear();
                        CoreFactory.Prefs().setNum_takePhoto(0);
                        Toast.makeText(this, String.format(getString(R.string.delete_takephoto), _count), Toast.LENGTH_LONG).show();
                    }
                }
            }else if(CoreFactory.Prefs().getDeleteFileProcess()==1){

                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Deleting current photo");

                if (CoreFactory.Prefs().getTakesfile().size() > 0) {
                    int _count = 0;
                    for (int i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                        File fdelete = new File(CoreFactory.Prefs().getTakeFile(i));
                        if (fdelete.delete()) {
                            _count++;
                        }
                    }
                    CoreFactory.Prefs().getTakesfile().clear();
                    CoreFactory.Prefs().setNum_takePhoto(0);
                    Toast.makeText(this, String.format(getString(R.string.delete_takephoto), _count), Toast.LENGTH_LONG).show();
                }
            }
        }
        else
            isBackButton=1;
    }

    /**
     * Salvo i path delle foto per la loro cancellazione
     */
    void savePathForDeleting(){
        // Saves every current path joined by "#~#" (for example "a.jpg#~#b.jpg") to a private file
        // in the app's files directory. The existing file is deleted first, and MODE_PRIVATE also
        // truncates it. An empty list writes an empty file. Errors are logged and shown in a
        // toast, not rethrown.
        try {
            Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Create File Remind for Deleting");
            File dir = new File(getApplicationContext().getFilesDir(), "Capture & Store.device.photodeleting");
            if (dir.exists())
                dir.delete();

            // Scrivo su file i path di quelli da cancellare
            String msg = "";
            for(int i=0;i<CoreFactory.Prefs().getTakesfile().size();i++){
                msg+=CoreFactory.Prefs().getTakeFile(i);
                if (i != CoreFactory.Prefs().getTakesfile().size() - 1)
                    msg+= "#~#";
            }

            FileOutputStream outputStream;
            outputStream = openFileOutput("Capture & Store.device.photodeleting", Context.MODE_PRIVATE);
            outputStream.write(msg.getBytes());
            outputStream.close();
            Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Create File Remind for Deleting SUCCESS");

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Create File Remind for Deleting FAIL");
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void processUpdate(Integer progress, int maxProgress, String progressMsg, String errorMsg) {

        // MainActivity's progress dialog is dismissed on every callback, before any branch runs.
        MainActivity.progress.dismiss();

        // A message with no error is a progress step. The dialog appears only when the message
        // contains "Prepare storing", and later steps update it while it is open.
        if(progressMsg!=null && errorMsg==null) {
            progressFTP.setMessage(progressMsg);
            progressFTP.setMax(maxProgress);
            progressFTP.setProgress(progress);

            if(progressMsg.contains("Prepare storing"))
                progressFTP.show();
        }
        else if(progressMsg==null && errorMsg==null){
            progressFTP.dismiss();
            progressFTP.cancel();
            Toast.makeText(this,getResources().getString(R.string.done), Toast.LENGTH_SHORT).show();
            MainActivity.bottombar1.setText(getResources().getString(R.string.done));

            CoreFactory.Prefs().getTakesfile().clear();
            CoreFactory.Prefs().setNum_takePhoto(0);

            Intent main = new Intent(this, MainActivity.class);
            main.putExtra("calling-activity", 1);
            startActivity(main);

            finish();
        }
        else{
            progressFTP.dismiss();
            progressFTP.cancel();
            Toast.makeText(this, getResources().getString(R.string.error) + " " + getResources().getString(R.string.storing), Toast.LENGTH_SHORT).show();
            Log.d("e-BridgeCapture&Store", "QuestionActivity >> Error in FTP store Document and Variables");
            MainActivity.bottombar1.setText(errorMsg);

            CoreFactory.Prefs().getTakesfile().clear();
            CoreFactory.Prefs().setNum_takePhoto(0);

            Intent main = new Intent(this, MainActivity.class);
            main.putExtra("calling-activity", 1);
            startActivity(main);

            finish();
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String PAGE_NUMBER = "section_number";

        public ImageView imageView;

        public PlaceholderFragment() {
        }

        /**
         * The page number is passed as an argument so it survives the fragment being recreated by
         * the FragmentManager.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(PAGE_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Clearing the drawable first makes setImageURI load the image again even if it receives
         * the URI already shown.
         */
        public void UpdateImageView(Uri imageUri) {
            if (imageView!=null) {
                imageView.setImageDrawable(null);
                imageView.setImageURI(imageUri);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_camera_preview, container, false);
            imageView = rootView.findViewById(R.id.image_prwcamera);

            CoreFactory.Prefs().getTakesfile();
            // The one-based page number minus one indexes the shared list, so page 1 shows the
            // path at index 0.
            File photoFile = new File(CoreFactory.Prefs().getTakeFile(getArguments().getInt(PAGE_NUMBER)-1));

            Boolean OrientationPage =false;
            if(getResources().getConfiguration().orientation!=android.content.res.Configuration.ORIENTATION_PORTRAIT)
                OrientationPage=true;
            try {
                // A missing file leaves the page blank. Load failures are logged, and the view is
                // still returned.
                if (photoFile.exists()) {
                    imageView.setImageURI(Uri.parse(photoFile.getAbsolutePath()));
                }
            } catch (Exception e) {
                Log.e("e-BridgeCapture&Store", "CameraPreviewActivity >> Modify orientation error: " + e.getMessage());
            }
            return rootView;

        }

        /**
         * The activity calls this method directly when a crop succeeds. It shows the cropped image
         * from the result URI.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
            // Receive the result from CropImageView
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(resultIntent);

                if (resultCode == Activity.RESULT_OK) {
                    UpdateImageView(result.getUri());}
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
         * Passes position+1 so the fragment receives a one-based page number.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // One page per taken photo.
            return CoreFactory.Prefs().getTakesfile().size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        /**
         * Rebuilds the tag that FragmentPagerAdapter gives its fragments. It matches because
         * getItemId still returns the position, so the activity can find the visible page's
         * fragment.
         */
        public String getFragmentTag(int viewPagerId, int fragmentPosition){
            return "android:switcher:" + viewPagerId + ":" + fragmentPosition;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Fixed labels exist only for the first three positions. Any later page gets null.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Receive the result from CropImageView
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is extracted before the code is checked so the error branch can report
            // result.getError().
            CropImage.ActivityResult result = CropImage.getActivityResult(resultIntent);

            if (resultCode == Activity.RESULT_OK) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Cropping Done!");

                // setAdapter resets the pager to page 0, so the current position is saved first
                // and restored afterwards.
                int currentItem = mViewPager.getCurrentItem();
                mViewPager.setAdapter(mSectionsPagerAdapter);
                mViewPager.setCurrentItem(currentItem);
                String tag = mSectionsPagerAdapter.getFragmentTag(mViewPager.getId(), currentItem);
                // Finds the already added fragment for the visible page by its tag and hands it
                // the crop result, so that page shows the cropped image.
                PlaceholderFragment page = (PlaceholderFragment) getSupportFragmentManager().findFragmentByTag(tag);
                page.onActivityResult(requestCode, resultCode, resultIntent);
            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Cropping Failed: " + result.getError());
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
