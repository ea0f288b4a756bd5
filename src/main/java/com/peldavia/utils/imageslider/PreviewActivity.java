/*
 * Shows the photos taken so far in a slider and lets the user retake the last one, crop the one on
 * screen, take another or finish. Photo paths and their count live in preferences reached through
 * CoreFactory.Prefs(); the newest photo is at index count minus one. Each onCreate appends the
 * newest photo to a static adapter that outlives the activity, so page positions match path
 * indices. Finishing routes on the "call_extra_wf" extra to questions, an upload reporting through
 * processUpdate, the repository screen or the main screen. Depending on the delete setting, paths
 * are saved to a private file and photos are deleted on a plain back press.
 */
package com.peldavia.utils.imageslider;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.peldavia.MainActivity;
import com.peldavia.QuestionActivity;
import com.peldavia.R;
import com.peldavia.RepositoryActivity;
import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.tasks.AsyncResponseLoading;
import com.peldavia.tasks.SendToServerTask;
import com.peldavia.utils.CustomTypefaceSpan;
import com.peldavia.utils.autoimageslider.IndicatorAnimations;
import com.peldavia.utils.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.peldavia.utils.autoimageslider.SliderAnimations;
import com.peldavia.utils.autoimageslider.SliderView;
import com.peldavia.utils.cropper.CropImage;
import com.peldavia.utils.cropper.CropImageView;
import com.peldavia.utils.imageslider.Model.SliderItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends AppCompatActivity implements AsyncResponseLoading{


    /**
     * Static so the upload callbacks in processUpdate can reach it; in this class it is shown,
     * updated and dismissed only there.
     */
    public static ProgressDialog progressFTP;
    public static TextView txtNumImg;
    private Toolbar toolbar;
    private FrameLayout framePrewPhoto;
    private static String _file;
    private ImageButton btnAddPhoto, btnDoneTake, btnReTake, btnStartCrop;
    /**
     * Static so the slider keeps its items when this activity closes to take another photo and is
     * started again; onCreate replaces it only for the first photo of a series.
     */
    private static SliderAdapterExample adapter;
    private static ExifInterface ei;
    private static Bitmap fBitmap;
    private static Bitmap rBitmap;

    /**
     * 1 means a back press deletes the taken photos according to the delete setting; ReTake and
     * AddPhoto set 0 so their back press keeps them, and onBackPressed then resets it to 1.
     */
    private int isBackButton = 1;
    SliderView sliderView;

    private String callExtraWorkflow;

    private static Matrix matrix;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller code Done routes by; the intent also comes back when the activity is recreated.
        callExtraWorkflow = getIntent().getStringExtra("call_extra_wf");
        setContentView(R.layout.activity_camera_preview_test);

        Typeface myFont = Typeface.createFromAsset(this.getAssets(), "fonts/segoeuisl.ttf");
        btnAddPhoto = findViewById(R.id.addtake);
        btnDoneTake = findViewById(R.id.donetake);
        btnReTake = findViewById(R.id.retake);
        btnStartCrop = findViewById(R.id.startcrop);


        framePrewPhoto = findViewById(R.id.frame_prewfoto);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sliderView = findViewById(R.id.imageSlider);

        SpannableString uploadtitle = new SpannableString(CoreFactory.Prefs().getTitle_upDoc());
        uploadtitle.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES_MEDIUM)), 0, uploadtitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(uploadtitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // init image adaptor class
        if(adapter == null || CoreFactory.Prefs().getNum_takePhoto() == 1){
            // A count of 1 means a new series has started, so items from an earlier series are
            // dropped; otherwise the existing adapter, holding one item per earlier photo, is
            // kept.
            adapter = null;
            adapter = new SliderAdapterExample(this);
        }

        // implement adaptor in View Pager

        sliderView.setSliderAdapter(adapter, false);

        // Image Slide Setting
        sliderView.setIndicatorAnimation(IndicatorAnimations.THIN_WORM); //set indicator animation
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(0);
        sliderView.setIndicatorSelectedColor(getColor(R.color.blue_peldavia));
        sliderView.setIndicatorUnselectedColor(getColor(R.color.white_splash));
        sliderView.setScrollTimeInSec(1);
        // slider disable
        sliderView.setAutoCycle(false);
        // add some actions
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                // Jumps the slider to the page whose indicator dot was tapped.
                sliderView.setCurrentPagePosition(position);
            }
        });

        // -1 ===> num take - 1 because it start as 0 from index
        _file = CoreFactory.Prefs().getTakeFile(CoreFactory.Prefs().getNum_takePhoto() - 1);
        // Appends only the newest photo, e.g. with 3 photos taken the path at index 2 becomes the
        // third page.
        addNewItem(sliderView);

        btnReTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Click ReTake");
                // remove last photo taked
                File fdelete = new File(CoreFactory.Prefs().getTakeFile(CoreFactory.Prefs().getNum_takePhoto() - 1));
                // The delete result only decides the toast; the path is removed from the list and
                // the count lowered whether or not the file was deleted.
                if (fdelete.delete())
                {
                    Toast.makeText(getApplicationContext(),"File Removed", Toast.LENGTH_LONG).show();
                }

                // remove Last position take photo
                CoreFactory.Prefs().getTakesfile().remove(CoreFactory.Prefs().getTakeFile(CoreFactory.Prefs().getNum_takePhoto()-1));
                // The path is read at count minus one before this decrement; swapping the two
                // steps would target the photo before the last. remove(Object) drops the first
                // equal path in the list.
                CoreFactory.Prefs().setNum_takePhoto(CoreFactory.Prefs().getNum_takePhoto() - 1);

                // Keeps onBackPressed from deleting the remaining photos, since only the last one
                // is being retaken.
                isBackButton = 0;
                // Drops the last slider page so the static adapter matches the shortened path list
                // when this screen opens again.
                removeLastItem(v);
                onBackPressed();
            }
        });

        btnStartCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Click StartCrop");
                // get current page position
                int getpageposition = sliderView.getCurrentPagePosition();
                // The page position serves as the index into the taken files because pages were
                // appended in the order the photos were taken.
                File photoToCrop = new File(CoreFactory.Prefs().getTakeFile(getpageposition));

                sliderView.getSliderAdapter().startUpdate(sliderView);

                    // The cropper's result comes back in onActivityResult with
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(Uri.fromFile(photoToCrop))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(PreviewActivity.this);

            }
        });

        btnDoneTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Click DoneTake");
                // Route 1 needs both the extra "1" and a loaded workflow; if the workflow is null
                // the next test runs and, since 1 is not 2, the main screen opens. A non-numeric
                // extra makes Integer.parseInt throw NumberFormatException.
                if(callExtraWorkflow != null && CoreFactory.Funcs().getWorkflow() != null && Integer.parseInt(callExtraWorkflow) == 1) {
                    Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Called from workflow");
                    if (CoreFactory.Funcs().getWorkflow().getQuestionsJson() != null) {
                        Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> QuestionLenght: " + CoreFactory.Funcs().getWorkflow().getQuestionsJson().length);
                        if (CoreFactory.Funcs().getWorkflow().getQuestionsJson().length > 0) {
                            Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Workflow with questions");
                            Intent intent = new Intent(PreviewActivity.this, QuestionActivity.class);
                            intent.putExtra("FromTake", true);
                            startActivity(intent);
                            finish();
                        } else {
                            // Collects every taken path in order for the upload; with an empty
                            // list nothing is sent and this screen stays open.
                            ArrayList<String> sFilesTaked = new ArrayList<>();
                            if (CoreFactory.Prefs().getTakesfile().size() > 0) {
                                for (int i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                                    sFilesTaked.add(CoreFactory.Prefs().getTakeFile(i));
                                }
                                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Workflow without questions");
                                SendToServerTask atask = new SendToServerTask(PreviewActivity.this, CoreFactory.Prefs().getNum_takePhoto(), sFilesTaked);
                                // Progress, completion and errors of the task come back through
                                // processUpdate on this activity.
                                atask.delegate = PreviewActivity.this;
                                atask.execute((Void) null);
                            }
                        }
                    }
                }else if(callExtraWorkflow != null && Integer.parseInt(callExtraWorkflow) == 2){
                    Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Called from repository upload button");
                    // The repository route passes on only the first photo, index 0.
                    CoreFactory.Prefs().setSelectedUploadFile(CoreFactory.Prefs().getTakeFile(0));
                    Intent intent = new Intent(PreviewActivity.this, RepositoryActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Called from main activity");
                    Intent intent = new Intent(PreviewActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        btnAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Click AddPhoto");
                // Going back with the flag cleared returns to the previous screen without deleting
                // photos, so another one can be taken.
                isBackButton = 0;
                onBackPressed();
            }
        });


        // Delete setting: -1 defers to Configuration.SPARAM_KEEPORIGINAL, where 0 means delete; 1
        // always deletes; any other value never does. onBackPressed applies the same rule.
        if(CoreFactory.Prefs().getDeleteFileProcess() == -1){
            // disable or enable delete file
            if (Configuration.SPARAM_KEEPORIGINAL ==0) {
                savePathForDeleting();
            }
        }else if(CoreFactory.Prefs().getDeleteFileProcess() == 1){
            savePathForDeleting();
        }
    }

   public void renewItems(View view) {
        List<SliderItem> sliderItemList = new ArrayList<>();
        //dummy data
        for (int i = 0; i < 5; i++) {
            SliderItem sliderItem = new SliderItem();
            sliderItem.setDescription("Slider Item " + i);
            if (i % 2 == 0) {
                sliderItem.setImageUrl("https://images.pexels.com/photos/929778/pexels-photo-929778.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260");
            } else {
                sliderItem.setImageUrl("https://images.pexels.com/photos/747964/pexels-photo-747964.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
            }

            sliderItemList.add(sliderItem);
        }
        adapter.renewItems(sliderItemList);
    }

    public void removeLastItem(View view) {
        // Guards the empty adapter, where getCount() - 1 would be -1.
        if (adapter.getCount() - 1 >= 0)
            adapter.deleteItem(adapter.getCount() - 1);
    }

    public void addNewItem(View view) {
        SliderItem sliderItem = new SliderItem();
        // Same newest-photo index as in onCreate: the count minus one.
        sliderItem.setImageUrl(CoreFactory.Prefs().getTakeFile(CoreFactory.Prefs().getNum_takePhoto() - 1));
        adapter.addItem(sliderItem);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        // The toolbar up arrow acts as a back press, including its photo deletion.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the deletion below still runs on the way out.
        super.onBackPressed();

        if(isBackButton == 1) {
            // Back Button to delete last photo taked
            if(CoreFactory.Prefs().getDeleteFileProcess() == -1){
                if (Configuration.SPARAM_KEEPORIGINAL == 0) {
                    Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Deleting current photo");
                    if (CoreFactory.Prefs().getTakesfile().size() > 0) {
                        // Counts only files actually deleted, e.g. 3 paths with one file already
                        // gone report 2 in the toast; the list and count are reset either way.
                        int numdelete = 0;

                        for (int i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                            File fdelete = new File(CoreFactory.Prefs().getTakeFile(i));
                            if (fdelete.delete()) {
                                numdelete += 1;
                            }
                        }

                        CoreFactory.Prefs().getTakesfile().clear();
                        CoreFactory.Prefs().setNum_takePhoto(0);
                        Toast.makeText(this, String.format(getString(R.string.delete_takephoto), numdelete), Toast.LENGTH_LONG).show();
                    }
                }
            }else if(CoreFactory.Prefs().getDeleteFileProcess() == 1){
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Deleting current photo");
                if (CoreFactory.Prefs().getTakesfile().size() > 0) {
                    int numdelete = 0;

                    for (int i = 0; i < CoreFactory.Prefs().getTakesfile().size(); i++) {
                        File fdelete = new File(CoreFactory.Prefs().getTakeFile(i));
                        if (fdelete.delete()) {
                            numdelete += 1;
                        }
                    }

                    CoreFactory.Prefs().getTakesfile().clear();
                    CoreFactory.Prefs().setNum_takePhoto(0);
                    Toast.makeText(this, String.format(getString(R.string.delete_takephoto), numdelete), Toast.LENGTH_LONG).show();
                }
            }
        }else{
            // Restores the default so the next back press deletes again.
            isBackButton = 1;
        }
    }

    /**
     * Writes every taken path, joined by "#~#", to a private file in the app files directory so
     * the photos to delete can be read back later, e.g. paths a, b, c give "a#~#b#~#c" and an
     * empty list writes an empty file. Any failure is logged and its message shown in a toast.
     */
    void savePathForDeleting(){
        try {
            Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Create File Remind for Deleting");
            // delete existing file
            File parseToDelete = new File(getApplicationContext().getFilesDir(), "Capture & Store.device.photodeleting");
            if(parseToDelete.exists()){
                parseToDelete.delete();
            }

            String sFfileparse = "";
            //create my string to parse to file delete
            for(int u = 0; u<CoreFactory.Prefs().getTakesfile().size(); u++) {
                // The separator goes after every path except the last.
                sFfileparse = sFfileparse + CoreFactory.Prefs().getTakeFile(u);

                if (u != CoreFactory.Prefs().getTakesfile().size() - 1)
                    sFfileparse = sFfileparse + "#~#";
            }

            // MODE_PRIVATE writes the file from the start, replacing any earlier content.
            FileOutputStream fos = openFileOutput("Capture & Store.device.photodeleting", Context.MODE_PRIVATE);
            fos.write(sFfileparse.getBytes());
            fos.close();

            Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Create File Remind for Deleting SUCCESS");

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Create File Remind for Deleting FAIL");
            Toast.makeText(this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called by SendToServerTask. Message set with remind_message null is a progress step; both
     * null means finished; any other combination is an error whose remind_message goes to the main
     * screen's bottom bar. Both end cases clear the taken photos and open MainActivity with
     * "calling-activity" 1.
     */
    @Override
    public void processUpdate(Integer value, int max, String message, String remind_message) {
        // Runs on every callback, before this screen's own progress dialog is used.
        MainActivity.progress.dismiss();

        if(message != null && remind_message == null) {
            progressFTP.setMessage(message);
            progressFTP.setMax(max);
            progressFTP.setProgress(value);
            // Only the step whose message contains "Prepare storing" shows the dialog; later steps
            // just update message, maximum and value.
            if(message.contains("Prepare storing")){
                progressFTP.show();
            }
        }else if(message == null && remind_message == null) {
            progressFTP.dismiss();
            progressFTP.cancel();
            Toast.makeText(this, getResources().getString(R.string.done), Toast.LENGTH_SHORT).show();
            MainActivity.bottombar1.setText(getResources().getString(R.string.done));
            // clear all properties
            CoreFactory.Prefs().getTakesfile().clear();
            CoreFactory.Prefs().setNum_takePhoto(0);

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("calling-activity", 1);
            startActivity(intent);
            finish();
        }else{
            progressFTP.dismiss();
            progressFTP.cancel();
            Toast.makeText(this, getResources().getString(R.string.error) + " " + getResources().getString(R.string.storing), Toast.LENGTH_SHORT).show();
            Log.d("e-BridgeCapture&Store", "QuestionActivity >> Error in FTP store Document and Variables");
            MainActivity.bottombar1.setText(remind_message);

            // clear all properties
            CoreFactory.Prefs().getTakesfile().clear();
            CoreFactory.Prefs().setNum_takePhoto(0);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("calling-activity", 1);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles crop results only; other request codes are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Cropping Done!");

                int getpageposition = sliderView.getCurrentPagePosition();
                File photoToReplace = new File(CoreFactory.Prefs().getTakeFile(getpageposition));

                // ========== Replace photo crop
                adapter.getSliderAdapterVH().imageViewBackground.setImageDrawable(null);
                // Clearing the drawable first resets the view's stored URI, so setting the same
                // path makes it load the file again instead of skipping an unchanged URI. The
                // holder is the one the adapter created last.
                adapter.getSliderAdapterVH().imageViewBackground.setImageURI(Uri.parse(CoreFactory.Prefs().getTakeFile(getpageposition)));
                adapter.notifyDataSetChanged();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // result was read from data above and carries the crop error.
                Log.d("e-BridgeCapture&Store", "CameraPreviewActivity >> Cropping Failed: " + result.getError());
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
