/*
 * Robolectric tests of taking photos with the camera screen and of what the photo preview screen
 * then does with them: saving the JPEG, cropping it, handing the photos to a workflow, the
 * repository or home, and deleting them on Back or Retake. RecordingCaptureSession replaces the
 * camera2 capture session so that still-capture requests are kept for inspection. Robolectric's
 * ImageReader delivers no image bytes, so a JPEG is pushed into the camera fragment's private
 * savePicture by reflection. takes writes photo files and registers them in CoreFactory.Prefs the
 * way the camera does, which is the state each preview test starts from, and freshSettings
 * replaces the CoreFactory singletons before each test.
 */
package com.peldavia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.Camera2BasicFragment;
import com.peldavia.sdk.api.clients.communication.QuestionSettings;
import com.peldavia.sdk.api.clients.communication.WorkflowSettings;
import com.peldavia.utils.cropper.CropImageActivity;
import com.peldavia.utils.imageslider.PreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecordingCaptureSession is the shadow for the whole class, so whenever a test gets the fragment
 * as far as a preview session, its capture calls land in the static captures list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraJobsTest.RecordingCaptureSession.class)
public class CameraJobsTest extends AppTestSupport {
    /** The camera HAL's format of JPEG sizes (the map's internal format behind ImageFormat.JPEG). */
    private static final int HAL_PIXEL_FORMAT_BLOB = 0x21;

    /** The app's singletons outlive a test in Robolectric's sandbox: each test starts with new ones. */
    @Before
    public void freshSettings() {
        // create runs first so that destroy has instances to tear down whatever the previous test
        // left; the other test classes guard destroy with a null check on Funcs instead. The last
        // create leaves new singletons for this test.
        CoreFactory.create();
        CoreFactory.destroy();
        CoreFactory.create();
    }

    /** Robolectric's capture session, keeping the still captures it is sent. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class RecordingCaptureSession extends ShadowCameraCaptureSessionImpl {
        /**
         * Static because Robolectric makes the shadow instances itself, so the test has no handle
         * on the one in use; every session appends here, and nothing in this class empties the
         * list.
         */
        static final List<CaptureRequest> captures = new ArrayList<>();

        /**
         * Takes the place of the session's capture: the request is only recorded and 1 is returned
         * as its sequence id. The callback is never called, so no capture result or image follows.
         */
        @Implementation
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            captures.add(request);
            return 1;
        }
    }

    @Test
    public void captureOpensTheBackCameraSavesTheJpegInTheDefaultFolderAndOpensThePreview() throws Exception {
        // Lens facing, sensor orientation and a stream map are set; the 90-degree orientation is
        // what the JPEG orientation checked below is derived from.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // The first size is added under the camera HAL's JPEG format, so the map lists 1600x1200
        // for ImageFormat.JPEG; the second is added without a format and takes the builder's
        // default.
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(HAL_PIXEL_FORMAT_BLOB, new Size(1600, 1200)).addOutputSize(new Size(1280, 960)).build());
        // Registered under id "0" on the shadow CameraManager, so the activity's camera lookup
        // finds it.
        shadowOf((CameraManager) app().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        // Saved photos go into this folder under external storage, which is where the saved file
        // is looked for below.
        CoreFactory.Prefs().setDefaulFolder("Scans");

        // The workflow extra "2" is passed in so the test can check that the preview started after
        // the shot carries it on.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app(), CameraActivity.class).putExtra("call_extra_wf", "2")).setup().get();
        Camera2BasicFragment fragment = (Camera2BasicFragment) camera.getSupportFragmentManager().findFragmentByTag("camera");
        // The preview surface comes with the window's hardware layer, which Robolectric does not draw.
        TextureView texture = camera.findViewById(R.id.texture);
        texture.setSurfaceTexture(new SurfaceTexture(0));
        // Called by hand with a portrait 1080x1920 size; the wait below shows that this call is
        // what leads the fragment to open the camera and start the preview session.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(texture.getSurfaceTexture(), 1080, 1920);
        // mCaptureSession is read by reflection; until it is set there is no session for the
        // shutter to send a capture to.
        waitFor("the preview session", () -> field(fragment, "mCaptureSession") != null);

        // Between them the shutter button and the volume-up key must produce exactly two capture
        // calls, and the second recorded request must carry the JPEG orientation.
        camera.findViewById(R.id.picture).performClick();
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(2, RecordingCaptureSession.captures.size());
        // Portrait on a sensor mounted at 90 degrees.
        assertEquals(90, (int) RecordingCaptureSession.captures.get(1).get(CaptureRequest.JPEG_ORIENTATION));
        // No image bytes reach Robolectric's ImageReader: the JPEG goes on the way the reader's
        // listener hands it on.
        byte[] jpeg = jpeg(400, 300);
        // Hands the bytes in through savePicture, where the reader's listener would.
        save(fragment, jpeg);

        // listFiles returns null if the folder was never created, so a failed save shows up as a
        // NullPointerException at the length check rather than as a count mismatch.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Scans").listFiles();
        assertEquals(1, saved.length);
        // The name must have the shape dd-dd-dd-dd.dd.dd ddd_1.jpg, with d any digit; the actual
        // name is the failure message.
        assertTrue(saved[0].getName(), saved[0].getName().matches("\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.\\d\\d\\.\\d\\d \\d{3}_1\\.jpg"));
        // Byte for byte equal, so the JPEG is written as received, not re-encoded.
        assertArrayEquals(jpeg, Files.readAllBytes(saved[0].toPath()));
        // The take list must hold exactly the saved file's absolute path.
        assertEquals(Arrays.asList(saved[0].getAbsolutePath()), CoreFactory.Prefs().getTakesfile());
        CameraPreviewActivity preview = followStart(camera, CameraPreviewActivity.class);
        assertEquals("2", preview.getIntent().getStringExtra("call_extra_wf"));
        // "1/1" is page one of one, the single take.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.txt_numpage)).getText().toString());
    }

    /** Native graphics: the preview page shows the crop through ImageDecoder, which legacy graphics cannot. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCroppedPhotoGoesThroughAWorkflowWithoutQuestionsToTheServer() throws Exception {
        // The user the splash logs in with.
        writeSettings("demo", "demo123");
        // Default folder "Scans", keep the photos, no folder browsing: a workflow tap opens the camera.
        try (FileOutputStream out = app().openFileOutput(Constants.devicePreference, 0)) {
            // Written before SplashActivity is built, so the preferences are on disk when the app
            // starts.
            out.write("Scans#~#0#~#0#~#0#~#0#~#0".getBytes());
        }
        MainActivity main = followStart(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        // progress is a static dialog on MainActivity; once it is hidden, the workflow list has
        // loaded.
        waitFor("the workflow list", () -> !MainActivity.progress.isShowing());
        // tap clicks the workflow row whose text contains "Archive"; with the preferences above,
        // this starts CameraActivity.
        tap(main, "Archive");
        CameraActivity camera = followStart(main, CameraActivity.class);
        // No surface texture is set here, so no camera session opens; the JPEG goes straight to
        // savePicture.
        save((Camera2BasicFragment) camera.getSupportFragmentManager().findFragmentByTag("camera"), jpeg(400, 300));
        CameraPreviewActivity preview = followStart(camera, CameraPreviewActivity.class);
        // The first take's path. The crop later overwrites this file, so its bytes are read only
        // after cropping.
        File photo = new File(CoreFactory.Prefs().getTakeFile(0));

        preview.findViewById(R.id.startcrop).performClick();
        // The preview starts the crop for a result; the request is taken from the shadow so that
        // the crop can be built from its intent and its answer delivered back.
        ShadowActivity.IntentForResult request = shadowOf(preview).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        // The crop screen's root view: child 0 is the image area that is dragged, and child 1 is
        // the button that ends the crop.
        View cropView = ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        View area = ((ViewGroup) cropView).getChildAt(0);
        // The 400x300 photo is fitted inside the area keeping its shape. For example, an area 1000
        // by 900 gives min(2.5, 3.0) = 2.5, so the photo is shown 1000 by 750.
        float scale = Math.min(area.getWidth() / 400f, area.getHeight() / 300f);
        // right is the photo's right edge when it is centred across the area: with the numbers
        // above, (1000 + 400 * 2.5) / 2 = 1000. middle is half the area's height.
        float right = (area.getWidth() + 400 * scale) / 2, middle = area.getHeight() / 2f;
        // Grabs one pixel inside the right edge and moves it left by 200 photo pixels in view
        // units, so a crop window spanning all 400 pixels ends 200 wide, as checked below.
        drag(area, right - 1, middle, right - 1 - 200 * scale, middle);
        ((ViewGroup) cropView).getChildAt(1).performClick();
        // The button must finish the crop activity with its result set.
        assertTrue(crop.isFinishing());
        // The crop was built on its own rather than started by the preview, so its result code and
        // intent are delivered to the preview by hand.
        shadowOf(preview).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The cropped photo replaces the take's file in place.
        assertEquals(200, width(photo));
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the first page's fragment.
        CameraPreviewActivity.PlaceholderFragment page = (CameraPreviewActivity.PlaceholderFragment) preview.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":0");
        // The page must show the new 200-wide image, not the one it loaded before the crop.
        assertEquals(200, page.imageView.getDrawable().getIntrinsicWidth());

        // The workflow has no questions, so Done sends the photo straight to the server and
        // returns to MainActivity.
        preview.findViewById(R.id.donetake).performClick();
        followStart(preview, MainActivity.class);
        // StubServer stores what it receives under work/received, with a folder for each received
        // job; exactly one job must be there.
        File[] sent = new File(work, "received/Workflow-1").listFiles();
        assertEquals(1, sent.length);
        // Besides variables.json, the job must hold a single file, and that file must be the
        // cropped photo byte for byte.
        File[] files = sent[0].listFiles((dir, name) -> !name.equals("variables.json"));
        assertEquals(1, files.length);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(files[0].toPath()));
        assertTrue(new File(sent[0], "variables.json").exists());
    }

    @Test
    public void doneGoesToTheQuestionsTheRepositoryUploadOrHome() throws Exception {
        // A workflow with id 2 and one question; after setWorkflows it is the only workflow the
        // app knows.
        WorkflowSettings invoices = new WorkflowSettings();
        invoices.setId(2);
        invoices.setQuestionsJson(new QuestionSettings[]{new QuestionSettings()});
        CoreFactory.Funcs().setWorkflows(new ArrayList<>(Arrays.asList(invoices)));
        // Selected so that Done's routing and the repository upload refer to this workflow.
        CoreFactory.Funcs().setSelectedWorkflow(2);
        File[] photos = takes(2);

        // done opens a preview with the given extra and returns the intent its Done starts. "1"
        // leads to this workflow's questions, flagged as coming from a take. "2" leads to the
        // repository, with the first photo set as the upload file. No extra leads to MainActivity.
        Intent next = done("1");
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FromTake", false));
        next = done("2");
        assertEquals(RepositoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photos[0].getAbsolutePath(), CoreFactory.Prefs().getSelectedUploadFile());
        assertEquals(MainActivity.class.getName(), done(null).getComponent().getClassName());
        // Recreated from saved state (the process ended in the background), each preview's Done
        // still goes where it was opened for.
        for (Class<? extends Activity> type : Arrays.asList(CameraPreviewActivity.class, CameraPreviewActivity2.class, PreviewActivity.class)) {
            // recreate after setup rebuilds the activity from its saved instance state, so Done
            // must decide from what survives that, not from fields set at first start.
            Activity preview = Robolectric.buildActivity(type, new Intent(app(), type).putExtra("call_extra_wf", "2")).setup().recreate().get();
            preview.findViewById(R.id.donetake).performClick();
            // The activity's class name is the failure message, telling which of the three
            // previews went elsewhere.
            assertEquals(type.getName(), RepositoryActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backDeletesThePhotosOnlyWhenTheDeleteSettingSaysSoAndTheNextStartDeletesThoseRecorded() throws Exception {
        // While a preview is open, the photos marked for deletion are recorded in this file.
        File record = new File(app().getFilesDir(), Constants.deviceDeletingTakePhoto);
        // delete setting, server's KeepOriginal, whether the photos go
        int[][] cases = {{0, 0, 0}, {1, 1, 1}, {-1, 0, 1}, {-1, 1, 0}};
        // Read from the table: setting 0 keeps, setting 1 deletes, and -1 leaves it to
        // KeepOriginal, where 0 deletes and 1 keeps.
        for (int[] each : cases) {
            CoreFactory.Prefs().setDeleteFileProcess(each[0]);
            // The server's KeepOriginal value is set directly on the static field.
            Configuration.SPARAM_KEEPORIGINAL = each[1];
            // Removed so that whether the record exists reflects this case alone.
            record.delete();
            File[] photos = takes(2);
            // Opening the preview is what writes the record, before any button is pressed.
            CameraPreviewActivity preview = preview(null);
            boolean deletes = each[2] == 1;
            assertEquals(deletes, record.exists());
            if (deletes) {
                // The record is the photos' paths joined by "#~#" in take order, e.g.
                // "/s/a.jpg#~#/s/b.jpg".
                assertEquals(photos[0] + "#~#" + photos[1], new String(Files.readAllBytes(record.toPath())));
            }
            // Back must delete both files and empty the take list in exactly the cases that wrote
            // the record.
            preview.onBackPressed();
            assertTrue(preview.isFinishing());
            assertEquals(!deletes, photos[0].exists() && photos[1].exists());
            assertEquals(deletes ? 0 : 2, CoreFactory.Prefs().getTakesfile().size());
            // Clears the list getTakesfile returns, so the next case starts from its own two
            // takes.
            CoreFactory.Prefs().getTakesfile().clear();
        }

        // The app ends while the preview is open: the next start deletes the recorded photos.
        CoreFactory.Prefs().setDeleteFileProcess(1);
        // With delete setting 1 the preview records both photos; it is then left open, as if the
        // process ended there.
        File[] photos = takes(2);
        preview(null);
        // A new splash is the next start; it must delete the recorded files and the record itself.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor("the recorded photos to go", () -> !photos[0].exists() && !photos[1].exists() && !record.exists());
    }

    @Test
    public void retakeDeletesTheLastPhotoWhateverPageIsShownAndAddKeepsThem() throws Exception {
        // Delete setting 1, so Retake deletes.
        CoreFactory.Prefs().setDeleteFileProcess(1);
        File[] photos = takes(2);
        // The pager opens on the last take, hence "2/2".
        CameraPreviewActivity preview = preview("1");
        TextView label = preview.findViewById(R.id.txt_numpage);
        assertEquals("2/2", label.getText().toString());
        ((ViewPager) preview.findViewById(R.id.container)).setCurrentItem(0);
        // The label follows the pager: after moving to item 0 it shows page one of two.
        assertEquals("1/2", label.getText().toString());

        // Retake deletes the last take, here photos[1], even though page 0 is shown, and it lowers
        // the take count from 2 to 1.
        preview.findViewById(R.id.retake).performClick();
        assertTrue(preview.isFinishing());
        assertFalse(photos[1].exists());
        assertTrue(photos[0].exists());
        assertEquals(Arrays.asList(photos[0].getAbsolutePath()), CoreFactory.Prefs().getTakesfile());
        assertEquals(1, CoreFactory.Prefs().getNum_takePhoto());

        preview = preview("1");
        // Add closes the preview so another photo can be taken, leaving the file, the take list
        // and the count as they are.
        preview.findViewById(R.id.addtake).performClick();
        assertTrue(preview.isFinishing());
        assertTrue(photos[0].exists());
        assertEquals(1, CoreFactory.Prefs().getNum_takePhoto());
    }

    /** Photos as the camera leaves them: files in the external storage, in the takes and counted. */
    private static File[] takes(int count) throws Exception {
        // Names built from System.nanoTime keep the files of one call apart. Each path is added to
        // the take list, and the count is set once for the whole lot.
        File[] photos = new File[count];
        for (int i = 0; i < count; i++) {
            photos[i] = new File(Environment.getExternalStorageDirectory(), "photo_" + System.nanoTime() + ".jpg");
            // A 40x30 JPEG: the tests need a decodable image, not any particular content.
            Files.write(photos[i].toPath(), jpeg(40, 30));
            CoreFactory.Prefs().setTakeFiles(photos[i].getAbsolutePath());
        }
        CoreFactory.Prefs().setNum_takePhoto(count);
        return photos;
    }

    /**
     * A null callExtraWorkflow is put as a null extra, which getStringExtra reads back as null,
     * the same as having no extra.
     */
    private static CameraPreviewActivity preview(String callExtraWorkflow) {
        return Robolectric.buildActivity(CameraPreviewActivity.class,
                new Intent(app(), CameraPreviewActivity.class).putExtra("call_extra_wf", callExtraWorkflow)).setup().get();
    }

    /** The activity Done starts from a preview opened with this call_extra_wf. */
    private static Intent done(String callExtraWorkflow) {
        // The intent Done started is read from the shadow; the next activity itself is not built.
        CameraPreviewActivity preview = preview(callExtraWorkflow);
        preview.findViewById(R.id.donetake).performClick();
        return shadowOf(preview).getNextStartedActivity();
    }

    private static void tap(MainActivity main, String workflow) {
        ViewGroup frame = main.findViewById(R.id.content_frame);
        // The workflow list is the last child of content_frame.
        RecyclerView list = (RecyclerView) frame.getChildAt(frame.getChildCount() - 1);
        // The list is measured and laid out by hand for a 1080x1920 screen, so that its rows have
        // view holders to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            List<View> found = new ArrayList<>();
            // findViewsWithText matches text that contains the given string, ignoring case, so the
            // first row that mentions the workflow's name is the one clicked.
            row.findViewsWithText((ArrayList<View>) found, workflow, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                row.performClick();
                return;
            }
        }
        // Reached only when no row matches.
        throw new AssertionError("no workflow " + workflow);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // One gesture: a down, a single move to the end point, then an up, 10 ms apart and all
        // sharing the down time.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static int width(File image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: outWidth is the image's width, or -1 if the file can't be
        // decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        return options.outWidth;
    }

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank bitmap compressed at quality 90; the tests use only its size.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The camera fragment's hand-on of a JPEG, as its ImageReader listener calls it. */
    private static void save(Camera2BasicFragment fragment, byte[] jpeg) throws Exception {
        // savePicture is private; the JPEG goes in as its one byte[] argument.
        Method save = Camera2BasicFragment.class.getDeclaredMethod("savePicture", byte[].class);
        save.setAccessible(true);
        save.invoke(fragment, (Object) jpeg);
    }

    private static Object field(Object of, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not at superclasses. A lookup
            // failure becomes an AssertionError, so the helper can be used inside waitFor's lambda
            // without checked exceptions.
            Field field = of.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(of);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
