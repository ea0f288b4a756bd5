/*
 * Base activity that calls CoreFactory.create() on every create and resume, and on create applies
 * the language stored in CoreFactory.Prefs() to the app resources. CameraActivity and
 * SelectActivity call super.onCreate before they touch Prefs() or Funcs().
 */
package com.peldavia;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.peldavia.core.CoreFactory;

public class CoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(BuildConfig.TAG,"CoreActivity >> Create");
        CoreFactory.create();
        changeLanguage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(BuildConfig.TAG,"CoreActivity >> Resume");
        CoreFactory.create();
    }

    public void changeLanguage() {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // When no language is stored, the configuration is pushed back unchanged, because
        // updateConfiguration runs in both cases.
        if (CoreFactory.Prefs().getLanguage()!=null)
            CoreFactory.Prefs().changeLanguage(conf);
        res.updateConfiguration(conf, dm);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(BuildConfig.TAG,"CoreActivity >> Stop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(BuildConfig.TAG,"CoreActivity >> Destroy");
    }



}
