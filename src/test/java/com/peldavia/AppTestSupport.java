package com.peldavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.peldavia.core.Constants;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Starts the server stand-in on this machine and drives the app's activities as Android would. */
public abstract class AppTestSupport {
    protected static StubServer server;
    protected static File work;
    protected static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        port = freeBasePort();
        work = Files.createTempDirectory("stubserver-work").toFile();
        server = StubServer.start(port, new File("stubs/server/data"), work);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static int freeBasePort() throws Exception {
        while (true) {
            int base;
            try (ServerSocket socket = new ServerSocket(0)) {
                base = socket.getLocalPort() - 4;
            }
            if (base > 1024) {
                try (ServerSocket ftp = new ServerSocket(base - 2)) {
                    return base;
                } catch (Exception busy) {
                    // try another
                }
            }
        }
    }

    /** Grants every permission the manifest asks for, as a user who said yes. */
    @org.junit.Before
    public void grantPermissions() throws Exception {
        String[] requested = app().getPackageManager().getPackageInfo(app().getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app()).grantPermissions(requested);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("external-storage");
        if (Boolean.getBoolean("app.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        // A new process has none of the dialogs an earlier test's screens left in static fields.
        MainActivity.progress = MainActivity.progressFTP = SplashActivity.progress = QuestionActivity.progress = null;
        QuestionActivity.progressFTP = CameraPreviewActivity.progressFTP = SelectActivity.progressFTP = null;
        VerificationActivity.progress_veri = RepositoryActivity.progress_repo = null;
    }

    /** The app's background tasks of a test end within it, before the next test starts anew. */
    @org.junit.After
    public void finishTasks() throws InterruptedException {
        java.util.concurrent.CountDownLatch ended = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
        waitFor("the last tasks", () -> ended.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The settings file as ActivityConnect writes it: address, port, user, password, language, file, device id. */
    protected static void writeSettings(String user, String password) throws Exception {
        writeSettings(port, user, password);
    }

    /** The same for a server on another base port (e.g. a second stand-in). */
    protected static void writeSettings(int port, String user, String password) throws Exception {
        try (FileOutputStream out = app().openFileOutput(Constants.deviceSettings, Context.MODE_PRIVATE)) {
            out.write(("127.0.0.1#~#" + port + "#~#" + user + "#~#" + password + "#~#0#~##~#").getBytes());
        }
    }

    /** Runs the main looper until the condition holds, while the app's background tasks talk to the server. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The next activity the app started, waited for and brought up by its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T followStart(Activity from, Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && next[0].getComponent().getClassName().equals(type.getName());
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }
}
