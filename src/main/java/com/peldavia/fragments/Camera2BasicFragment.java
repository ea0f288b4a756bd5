/*
 * Runs the back camera through camera2: a TextureView preview plus a JPEG ImageReader, both in one
 * capture session. onResume starts a background HandlerThread and opens the camera once the
 * surface exists. The open callback builds the session, and onPause closes the camera and then
 * stops the thread. A still capture lands in the reader's listener on that thread, which copies
 * the bytes and writes the file. It then switches to the UI thread to record the take and open the
 * preview screen. State such as the device, the session, the reader and the sizes lives in fields
 * shared by these callbacks.
 */
package com.peldavia.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peldavia.BuildConfig;
import com.peldavia.CameraPreviewActivity;
import com.peldavia.R;
import com.peldavia.core.CoreFactory;
import com.peldavia.utils.AutoFitTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Camera screen: a preview of the back camera on an AutoFitTextureView. The shutter button and the
 * volume keys (forwarded by CameraActivity) take a JPEG, which is saved like MainActivity.takePhoto
 * names it, added to the takes, and shown in CameraPreviewActivity. The fragment stays underneath,
 * so the preview's Add and Retake come back to it.
 */
public class Camera2BasicFragment extends Fragment implements View.OnClickListener {

    /**
     * Written by CameraActivity: the display rotation (Surface.ROTATION_*) on resume, and 1 or 2
     * for portrait or landscape on a configuration change. Read here as a display rotation.
     */
    public static int effectiveOrientation;

    /**
     * Argument key; the same text is used as the intent extra name for CameraPreviewActivity.
     */
    private static final String ARG_CALL_EXTRA_WF = "call_extra_wf";
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    /**
     * Maps a display rotation to a base angle in degrees that takePicture adds to the sensor
     * orientation.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    /**
     * Read from the arguments in onCreate and passed on unchanged with each picture.
     */
    private String callExtraWorkflow;

    private AutoFitTextureView mTextureView;
    /**
     * Set only once a back camera has been chosen, and reset to null by closeCamera so the check
     * after the search loop sees a fresh result.
     */
    private String mCameraId;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCaptureSession;
    private CaptureRequest.Builder mPreviewRequestBuilder;
    private ImageReader mImageReader;
    private Size mPreviewSize;
    /**
     * Sensor mounting angle in degrees, or 0 when the camera does not report one.
     */
    private int mSensorOrientation;

    /**
     * Camera callbacks, reader images and file writes run on this thread, not the UI thread.
     */
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;

    public Camera2BasicFragment() {
    }

    /**
     * @param callExtraWorkflow handed on to CameraPreviewActivity as "call_extra_wf": "1" workflow,
     *                          "2" repository upload, null home.
     */
    public static Camera2BasicFragment newInstance(String callExtraWorkflow) {
        Camera2BasicFragment fragment = new Camera2BasicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CALL_EXTRA_WF, callExtraWorkflow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            callExtraWorkflow = getArguments().getString(ARG_CALL_EXTRA_WF);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera2_basic, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextureView = (AutoFitTextureView) view.findViewById(R.id.texture);
        view.findViewById(R.id.picture).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started before openCamera because its handler is passed to the camera, reader and
        // session callbacks.
        startBackgroundThread();

        // The camera opens once the preview surface exists.
        if (mTextureView.isAvailable()) {
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        } else {
            // Otherwise the listener opens the camera when the surface becomes available.
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        // Camera objects are released before the thread whose handler serves their callbacks is
        // stopped.
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picture) {
            takePicture();
        }
    }

    /**
     * Volume up and down, forwarded by CameraActivity, take a picture like the shutter button.
     */
    public void myOnKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            takePicture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Granted: onResume runs again after the request and opens the camera. Refused: the
        // camera screen closes.
        if (requestCode == REQUEST_CAMERA_PERMISSION
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            // Getting the activity assumes the fragment is still attached when the result arrives.
            Toast.makeText(getActivity(), R.string.permission_camera_rationale, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // Opens with the surface's own size. Size changes are ignored, since the preview size
            // is chosen from the camera's list, not from the view.
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            // Called on the background handler. The session is built at once, because the preview
            // needs the open device.
            mCameraDevice = cameraDevice;
            createCameraPreviewSession();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            // Closing and clearing the field makes takePicture and onConfigured do nothing
            // afterwards.
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            Log.d("Error", "Camera2BasicFragment >> Camera error: " + error);
            cameraDevice.close();
            mCameraDevice = null;
        }
    };

    /**
     * Each JPEG the reader receives is written to a new file and handed on.
     */
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // The image is closed right after its bytes are copied. This frees one of the reader's
            // two slots before the slower file write starts.
            Image image = reader.acquireNextImage();
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            image.close();
            savePicture(bytes);
        }
    };

    /**
     * Opens the first back camera. Its largest JPEG size sets the picture; the preview takes the
     * largest size of the same proportion up to 1920x1080.
     */
    private void openCamera(int width, int height) {
        // Without permission the open stops here; the request result decides whether the screen
        // closes or onResume tries again.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }

        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // The loop stops at the first camera that faces back and has a stream map. Others are
            // skipped.
            for (String cameraId : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null || facing != CameraCharacteristics.LENS_FACING_BACK) {
                    continue;
                }
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map == null) {
                    continue;
                }

                // Picks the JPEG size with the greatest area as the picture size.
                Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new CompareSizesByArea());
                // The reader can hold up to 2 images at once.
                mImageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
                mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mBackgroundHandler);

                Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                mSensorOrientation = sensorOrientation != null ? sensorOrientation : 0;

                Size[] choices = map.getOutputSizes(SurfaceTexture.class);
                mPreviewSize = null;
                for (Size option : choices) {
                    // A preview size is kept when it fits within 1920x1080, has the picture's
                    // proportion and is larger than the best so far. The proportion is compared by
                    // cross-multiplying. For a 4032x3024 picture, 1440x1080 passes (1080*4032 =
                    // 1440*3024 = 4354560), but 1920x1080 fails (4354560 against 5806080).
                    if (option.getWidth() <= 1920 && option.getHeight() <= 1080
                            && option.getHeight() * largest.getWidth() == option.getWidth() * largest.getHeight()
                            && (mPreviewSize == null || new CompareSizesByArea().compare(option, mPreviewSize) > 0)) {
                        mPreviewSize = option;
                    }
                }
                if (mPreviewSize == null) {
                    // When no size matches, the first size listed by the camera is used.
                    mPreviewSize = choices[0];
                }
                // The screen is held in portrait, so the landscape sensor size is turned round.
                mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());

                mCameraId = cameraId;
                break;
            }

            // No back camera was found, so nothing is opened and the preview stays blank.
            if (mCameraId == null) {
                Log.d("Error", "Camera2BasicFragment >> No back camera");
                return;
            }
            // Opening is asynchronous; mStateCallback continues on the background handler.
            manager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
        } catch (CameraAccessException e) {
            // On an access error the open is only logged; the screen stays without a preview.
            Log.d("Error", "Camera2BasicFragment >> Open camera Catched Exception: " + e.getMessage());
        }
    }

    private void closeCamera() {
        // Closed in the order session, device, reader, and each field is set to null so a later
        // resume starts from scratch.
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        mCameraId = null;
    }

    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
        } catch (InterruptedException e) {
            Log.d("Error", "Camera2BasicFragment >> Stop thread Catched Exception: " + e.getMessage());
        }
        mBackgroundThread = null;
        mBackgroundHandler = null;
    }

    /**
     * One session carries the preview surface and the JPEG reader; the preview repeats on it.
     */
    private void createCameraPreviewSession() {
        try {
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            // The buffer is sized to the chosen preview size so the stream matches the aspect
            // ratio set on the view.
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            Surface surface = new Surface(texture);

            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mPreviewRequestBuilder.addTarget(surface);

            // The reader's surface is part of the session now, so a later still capture can target
            // it without rebuilding the session.
            mCameraDevice.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                            // The camera may have been closed by onPause or a disconnect before
                            // the session was configured. The session is then not kept.
                            if (mCameraDevice == null) {
                                return;
                            }
                            mCaptureSession = cameraCaptureSession;
                            try {
                                // Continuous picture autofocus is set on the preview request,
                                // which repeats until the session closes.
                                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mBackgroundHandler);
                            } catch (CameraAccessException e) {
                                Log.d("Error", "Camera2BasicFragment >> Preview Catched Exception: " + e.getMessage());
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                            Log.d("Error", "Camera2BasicFragment >> Preview session not configured");
                        }
                    }, mBackgroundHandler);
        } catch (CameraAccessException e) {
            Log.d("Error", "Camera2BasicFragment >> Session Catched Exception: " + e.getMessage());
        }
    }

    /**
     * Sends one still capture to the JPEG reader; its listener saves the picture.
     */
    private void takePicture() {
        // Does nothing before the session is ready or after the camera is closed.
        if (mCameraDevice == null || mCaptureSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder captureBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Targets only the reader, so the still does not go to the preview surface.
            captureBuilder.addTarget(mImageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // The EXIF orientation turns the picture the way the device was held; the preview
            // screens rotate by it.
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION,
                    (ORIENTATIONS.get(effectiveOrientation) + mSensorOrientation + 270) % 360);
            // No capture callback is set; the result arrives through the reader's listener.
            mCaptureSession.capture(captureBuilder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException e) {
            Log.d("Error", "Camera2BasicFragment >> Capture Catched Exception: " + e.getMessage());
        }
    }

    /**
     * Names and places the file like MainActivity.takePhoto: "dd-MM-yy-HH.mm.ss SSS_n.jpg" in
     * DCIM/APP_NAME/, or in the default folder under the external storage root when one is set.
     * Then adds it to the takes and opens CameraPreviewActivity.
     */
    private void savePicture(byte[] bytes) {
        // The stored counter plus one goes into the name. The counter itself is raised only later,
        // on the UI thread.
        int num = CoreFactory.Prefs().getNum_takePhoto() + 1;
        String name_photo = new SimpleDateFormat("dd-MM-yy-HH.mm.ss SSS").format(new Date()) + "_" + num;

        File folder;
        if (CoreFactory.Prefs().getDefaultFolder().isEmpty()) {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), BuildConfig.APP_NAME);
        } else {
            folder = new File(Environment.getExternalStorageDirectory(), CoreFactory.Prefs().getDefaultFolder());
        }
        // Creates the folder if missing; the result is not checked, and a failure shows up when
        // the stream opens.
        folder.mkdirs();
        final File file = new File(folder, name_photo + ".jpg");

        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            output.write(bytes);
        } catch (IOException e) {
            Log.d("Error", "Camera2BasicFragment >> Save picture Catched Exception: " + e.getMessage());
            // Returns after a failed write, so no take is recorded and no preview opens. The
            // finally block still closes the stream.
            return;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.d("Error", "Camera2BasicFragment >> Close picture Catched Exception: " + e.getMessage());
                }
            }
        }
        Log.d(BuildConfig.TAG, "Camera2BasicFragment >> Saved picture: " + file.getAbsolutePath());

        // The file is kept even when the fragment has left its activity, but it is not added to
        // the takes.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Preference writes and startActivity run on the UI thread, while the file was
                // written on the background thread.
                CoreFactory.Prefs().setNum_takePhoto(CoreFactory.Prefs().getNum_takePhoto() + 1);
                CoreFactory.Prefs().setTakeFiles(file.getAbsolutePath());

                Intent intent = new Intent(getActivity(), CameraPreviewActivity.class);
                intent.putExtra("call_extra_wf", callExtraWorkflow);
                startActivity(intent);
            }
        });
    }

    /**
     * Orders sizes by pixel count. The long casts keep the products and their difference from
     * overflowing int, and signum reduces the difference to -1, 0 or 1.
     */
    private static class CompareSizesByArea implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
