package com.peldavia;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.peldavia.core.CoreFactory;
import com.peldavia.sdk.api.repository.communication.RepositoryObject;
import com.peldavia.sdk.api.verification.communication.VerificationDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Every activity of the manifest, started by an intent, inflates its layout. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesInflateTest {

    @Test
    public void everyManifestActivityInflatesItsLayout() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        CoreFactory.create();
        // The two detail screens show the object their list selected.
        VerificationDocument doc = new VerificationDocument();
        doc.setFileName("scan.pdf");
        CoreFactory.Funcs().setSelVeriDocument(doc);
        RepositoryObject object = new RepositoryObject();
        object.setName("scan.pdf");
        CoreFactory.Funcs().setRepoObject(object);
        // The photo previews and the crop screen show a captured photo (set again before each screen).
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        List<String> failures = new ArrayList<>();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            if (info.name.equals("org.acra.CrashReportDialog")) {
                continue; // a library screen, opened by ACRA with a report
            }
            try {
                CoreFactory.Prefs().clearTakefiles();
                CoreFactory.Prefs().setTakeFiles(photo.getPath());
                CoreFactory.Prefs().setNum_takePhoto(1);
                Intent intent = new Intent().setClassName(app, info.name);
                if (info.name.endsWith("CropImageActivity")) {
                    intent.setData(Uri.fromFile(photo));
                }
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
                // Created up to onResume; the server answers of the tasks they start are not awaited.
                Activity activity = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (content == null || content.getChildCount() == 0) {
                    failures.add(info.name + ": no layout");
                }
            } catch (Throwable t) {
                failures.add(info.name + ": " + t + " at " + t.getStackTrace()[0]);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
