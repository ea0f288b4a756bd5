/*
 * Hosts the camera screen. On create it clears the shared photo count and take list in
 * CoreFactory.Prefs(), then installs a Camera2BasicFragment under the tag "camera", passing along
 * an optional call_extra_wf string. Volume keys are forwarded to that fragment by its tag, and the
 * back key also clears the shared take state. The window is held in portrait while the device's
 * orientation is written to the fragment's static effectiveOrientation, from the display rotation
 * on resume and as 1 or 2 on each configuration change.
 */
package com.peldavia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.Camera2BasicFragment;

public class CameraActivity extends CoreActivity {
    private String callExtraWorkflow;
    public static Activity instance;
    int TAKE_PHOTO_CODE = 0;
    public static  int count=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        //reset variables to take photo
        CoreFactory.Prefs().setNum_takePhoto(0);
        CoreFactory.Prefs().getTakesfile().clear();

        // A fresh start builds the fragment. On restore the fragment manager re-creates the
        // "camera" fragment itself, so only the workflow string is read back here.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                callExtraWorkflow= null;
            } else {
                // Without the key the field stays null, and newInstance receives null.
                if (extras.containsKey("call_extra_wf"))
                    callExtraWorkflow = extras.getString("call_extra_wf");
            }

            // The static instance is set only on a fresh start, not when the activity is restored
            // from saved state.
            instance=this;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, Camera2BasicFragment.newInstance(callExtraWorkflow),"camera")
                    .commit();
        } else {
            callExtraWorkflow = (String) savedInstanceState.getSerializable("call_extra_wf");
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Handle the volume buttons
        switch(keyCode){
            // Both volume keys go to the fragment under the "camera" tag set in onCreate, and the
            // event is reported as consumed.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                Camera2BasicFragment camera_fragment = (Camera2BasicFragment) getSupportFragmentManager().findFragmentByTag("camera");
                camera_fragment.myOnKeyDown(keyCode);
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Only the first event of a held back key triggers onBackPressed. Auto-repeats are
                // swallowed.
                if ( event.getRepeatCount() == 0 ) {
                    onBackPressed();
                }
                break;
        }
        // Every key that reaches this method, handled or not, is reported as consumed.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //reset variables to take photo
        CoreFactory.Prefs().setNum_takePhoto(0);
        CoreFactory.Prefs().getTakesfile().clear();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static instance does not keep the screen once it is gone.
        if (instance == this) instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
            //save last orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            // The rotation is read between switching to sensor orientation and re-locking
            // portrait, and is stored for Camera2BasicFragment to read.
            Camera2BasicFragment.effectiveOrientation = getWindowManager().getDefaultDisplay().getRotation();
            //Reset to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //track the orientation change while keeping the activity in portrait
        super.onConfigurationChanged(newConfig);

        // Portrait maps to 1 and landscape to 2, and any other orientation value leaves
        // effectiveOrientation unchanged. Each branch re-requests portrait, so the layout stays
        // portrait while the stored value follows the device.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            Camera2BasicFragment.effectiveOrientation=1;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            Camera2BasicFragment.effectiveOrientation=2;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
