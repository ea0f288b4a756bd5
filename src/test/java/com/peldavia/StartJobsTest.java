package com.peldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.material.navigation.NavigationView;
import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.objects.impl.CachedAppSettings;
import com.peldavia.sdk.api.clients.ClientTypes;
import com.peldavia.sdk.api.clients.JSONApiParser;
import com.peldavia.tasks.Connect_ServerTask;

import org.acra.ACRA;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.acra.CrashReportDialog;
import org.acra.ReportingInteractionMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Stream;

import javax.net.ssl.SSLException;

import stubserver.StubServer;

/** The start, the connect screen, the drawer, clearing and exit, crash reports. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestSupport {

    /** The app's singletons outlive a test in Robolectric's sandbox: each start begins as a new process. */
    @Before
    public void newProcess() {
        // The core is destroyed only when one exists, so this also works before the first start
        // and between two starts inside one test.
        if (CoreFactory.Funcs() != null)
            CoreFactory.destroy();
        // These static fields are read by later tests, for example the device ID in the settings
        // file and at the server. They are reset so that flags left by one server, or an ID from
        // one start, do not carry over.
        Configuration.SPARAM_ALLOWREPOSITORY = 1;
        Configuration.SPARAM_ALLOWVERIFICATION = 1;
        Configuration.PARAM_DEVICEID = null;
    }

    @Test
    public void startConnectsLogsInAndOpensMainWithTheWorkflows() throws Exception {
        writeSettings("demo", "demo123");
        MainActivity main = start();
        // The names are polled for rather than checked once, since the returned Main may not list
        // the workflows yet.
        waitFor("the workflows", () -> shows(main, "Archive") && shows(main, "Invoices") && shows(main, "Time sheet"));
        assertEquals(main.getString(R.string.connection_ok), text(main, R.id.bottombarinfo));
        assertTrue(shows(main, "demo"));
    }

    @Test
    public void startAsksForEachMissingPermissionAndGoesOnWhenTheRestAreGranted() throws Exception {
        writeSettings("demo", "demo123");
        shadowOf(app()).denyPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // There are two rounds, one for each denied permission. Each round grants only what the
        // last request named, so the splash has to ask again for the other one before it moves on.
        for (int i = 0; i < 2; i++) { // the user allows each one asked for
            ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            shadowOf(app()).grantPermissions(asked.requestedPermissions);
            // The result array holds a single GRANTED entry, which matches a request for one
            // permission at a time.
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        assertOnline(followStart(splash, MainActivity.class));
    }

    @Test
    public void startFromANotificationOpensTheVerificationQueue() throws Exception {
        writeSettings("demo", "demo123");
        // The extra type "1" makes the splash open the verification screen instead of Main.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app(), SplashActivity.class).putExtra("type", "1")).setup().get();
        followStart(splash, VerificationActivity.class);
        start(); // a later start in the same process, without the extra, opens Main
    }

    @Test
    public void startLogsInSilentlyWhenTheServerNeedsNoLogin() throws Exception {
        // The copied server.json has LoginRequired switched from true to false. otherServer also
        // saves settings with the user demo that point at the copy.
        StubServer other = otherServer("\"LoginRequired\": true", "\"LoginRequired\": false");
        try {
            MainActivity main = start();
            assertOnline(main);
            assertFalse(CoreFactory.Funcs().isLoginRequired());
            assertEquals("demo", CoreFactory.Funcs().getLoggedUser().getName());
        } finally {
            other.stop();
        }
    }

    @Test
    public void startWithNoSavedServerOrAnUnreachableOneOpensMainOffline() throws Exception {
        // Neither failure case has a reason in the message. The bottom bar shows connection_failed
        // followed by a period, where the later cases use a colon and a reason.
        MainActivity main = start();
        assertOffline(main, main.getString(R.string.connection_failed) + ".");

        newProcess();
        // freeBasePort yields a port where no server is listening, so the saved settings point at
        // an unreachable server.
        writeSettings(freeBasePort(), "demo", "demo123");
        main = start();
        assertOffline(main, main.getString(R.string.connection_failed) + ".");
    }

    @Test
    public void wrongPasswordOpensMainOfflineWithLoginFailed() throws Exception {
        writeSettings("demo", "wrong");
        MainActivity main = start();
        // A rejected login adds login_failed after the colon.
        assertOffline(main, main.getString(R.string.connection_failed) + ": " + main.getString(R.string.login_failed));
    }

    @Test
    public void refusedDeviceOpensMainOfflineWithTheServersMessage() throws Exception {
        writeSettings("demo", "demo123");
        Settings.Secure.putString(app().getContentResolver(), "bluetooth_name", "Lost phone"); // the device name sent
        MainActivity main = start();
        // The reason comes from the server, not from the app's strings.
        assertOffline(main, main.getString(R.string.connection_failed) + ": This device was reported lost");
    }

    @Test
    public void startRegistersThePushTokenWithTheServer() throws Exception {
        writeSettings("demo", "demo123");
        start();
        // getResult is read right after start, so the token must already be available from the
        // task.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        File devices = new File(work, "devices.properties");
        waitFor("the token at the server", () -> token.equals(load(devices).getProperty(Configuration.PARAM_DEVICEID)));
    }

    @Test
    public void connectScreenSavesTheSettingsReconnectsAndTheNextStartKeepsThem() throws Exception {
        ActivityConnect connect = openConnect(start());
        type(connect, "127.0.0.1", "" + port, "demo", "demo123");
        connect.findViewById(R.id.button_connect).performClick();
        assertTrue(settings().startsWith("127.0.0.1#~#" + port + "#~#demo#~#demo123#~#"));
        assertTrue(settings().endsWith("#~##~#" + Configuration.PARAM_DEVICEID));
        // Connecting starts Splash, and Splash in turn starts Main.
        assertOnline(followStart(followStart(connect, SplashActivity.class), MainActivity.class));

        // After the restart, the connect screen shows the values saved above, and the button reads
        // logout rather than connect.
        newProcess();
        connect = openConnect(start());
        assertEquals("127.0.0.1", text(connect, R.id.edit_text_server));
        assertEquals("" + port, text(connect, R.id.edit_text_port));
        assertEquals("demo", text(connect, R.id.edit_text_username));
        assertEquals("demo123", text(connect, R.id.edit_text_password));
        assertEquals(connect.getString(R.string.logout), text(connect, R.id.button_connect));
    }

    @Test
    public void keyboardGoOnThePasswordConnects() throws Exception {
        ActivityConnect connect = openConnect(start());
        type(connect, "127.0.0.1", "" + port, "demo", "demo123");
        // The keyboard's Go: the editor action, then the Enter key that the framework sends on.
        EditText password = connect.findViewById(R.id.edit_text_password);
        // The IME action and the Enter down and up both reach the password field.
        password.onEditorAction(EditorInfo.IME_ACTION_GO);
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(settings().startsWith("127.0.0.1#~#" + port + "#~#demo#~#demo123#~#"));
        SplashActivity splash = followStart(connect, SplashActivity.class);
        // Splash was started only once for all three events, so no second start is queued.
        assertNull(shadowOf(connect).getNextStartedActivity()); // one start, not one per event
        assertOnline(followStart(splash, MainActivity.class));
    }

    @Test
    public void nonNumericPortSavesNothingAndTheStartStaysOffline() throws Exception {
        ActivityConnect connect = openConnect(start());
        // The port text is not a number.
        type(connect, "127.0.0.1", "port", "demo", "demo123");
        connect.findViewById(R.id.button_connect).performClick();
        // No settings file exists afterwards, so nothing was written.
        assertFalse(new File(app().getFilesDir(), Constants.deviceSettings).exists());
        // The toast shows the parse failure's message for the text "port".
        assertEquals("For input string: \"port\"", ShadowToast.getTextOfLatestToast());
        // The screen still goes on to Splash and Main, which stays offline because no settings
        // were saved.
        MainActivity main = followStart(followStart(connect, SplashActivity.class), MainActivity.class);
        assertEquals(main.getString(R.string.offline_mode), text(main, R.id.textViewSelFile));
    }

    @Test
    public void logoutClearsUserAndPasswordAndTheStartStaysOffline() throws Exception {
        writeSettings("demo", "demo123");
        ActivityConnect connect = openConnect(start());
        assertEquals(connect.getString(R.string.logout), text(connect, R.id.button_connect));
        connect.findViewById(R.id.button_connect).performClick();
        // Logout keeps the server and port but empties the user and password. The next field is 0
        // and no device ID follows.
        assertEquals("127.0.0.1#~#" + port + "#~##~##~#0#~#", settings());
        MainActivity main = followStart(followStart(connect, SplashActivity.class), MainActivity.class);
        assertEquals(main.getString(R.string.offline_mode), text(main, R.id.textViewSelFile));
        // With no saved user, the new start does not connect.
        assertFalse(CoreFactory.Funcs().isConnected());
    }

    @Test
    public void languageButtonsAndListChangeTheTextsAndTheNextStartKeepsThem() throws Exception {
        ActivityConnect connect = openConnect(start());
        TextView lang1 = connect.findViewById(R.id.lang_1);
        // lang_1 names the other of German and English, so its label swaps after each click.
        assertEquals("Deutsch", lang1.getText().toString());
        lang1.performClick();
        assertEquals("Verbinden", text(connect, R.id.button_connect));
        assertEquals("English", lang1.getText().toString());

        connect.findViewById(R.id.lang_3).performClick();
        // The lang_3 button opens a list dialog, whose latest instance is read here.
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, 3, 3); // Français
        assertEquals("Se connecter", text(connect, R.id.button_connect));
        lang1.performClick(); // English
        assertEquals("Connect", text(connect, R.id.button_connect));
        lang1.performClick(); // Deutsch again
        // The fifth field holds the language, 1 after Deutsch is chosen. The server field is empty
        // and the port is 1987, since nothing was ever typed.
        assertTrue(settings().startsWith("#~#1987#~##~##~#1#~#"));

        newProcess();
        // The device locale is set to English, but Main still shows the German text, so the saved
        // language wins over the locale.
        RuntimeEnvironment.setQualifiers("+en-rUS");
        MainActivity main = start();
        assertEquals("Offline-Modus", text(main, R.id.textViewSelFile));

        newProcess(); // a language stored by its name
        // The file is written directly with the language's name in the fifth field, and Main then
        // shows Russian.
        Files.write(new File(app().getFilesDir(), Constants.deviceSettings).toPath(), "#~#1987#~##~##~#Русский#~#".getBytes("UTF-8"));
        assertEquals("Автономный режим", text(start(), R.id.textViewSelFile));
    }

    @Test
    public void vendorButtonOpensTheVendorSite() throws Exception {
        ActivityConnect connect = openConnect(start());
        connect.findViewById(R.id.fab).performClick();
        Intent site = shadowOf(connect).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The fab starts a VIEW intent for the vendor's address.
        assertEquals("http://www.vendor.example", site.getDataString());
    }

    @Test
    public void drawerOpensEachScreen() throws Exception {
        writeSettings("demo", "demo123");
        MainActivity main = start();
        drawer(main, R.id.menu_preferences);
        // Settings is only checked by class name and not followed.
        assertEquals(SettingsPrefActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer(main, R.id.menu_dbms);
        RepositoryActivity repository = followStart(main, RepositoryActivity.class);
        drawer(repository, R.id.menu_capture);
        // Choosing capture on the repository screen finishes that screen and starts Main.
        assertTrue(repository.isFinishing());
        main = followStart(repository, MainActivity.class);
        drawer(main, R.id.menu_verification);
        assertTrue(main.isFinishing());
        VerificationActivity verification = followStart(main, VerificationActivity.class);
        drawer(verification, R.id.menu_capture);
        followStart(verification, MainActivity.class);
    }

    @Test
    public void drawerHidesRepositoryAndVerificationWhenTheServerForbidsThem() throws Exception {
        // The replacements come in pairs: AllowRepository and AllowVerification each go from "1"
        // to "0" in the copied server.json.
        StubServer other = otherServer("\"AllowRepository\": \"1\"", "\"AllowRepository\": \"0\"",
                "\"AllowVerification\": \"1\"", "\"AllowVerification\": \"0\"");
        try {
            MainActivity main = start();
            assertOnline(main);
            NavigationView menu = main.findViewById(R.id.left_Menu);
            // Items at positions 0 and 3 stay visible, while those at positions 1 and 2 are
            // hidden.
            assertTrue(menu.getMenu().getItem(0).isVisible());
            assertFalse(menu.getMenu().getItem(1).isVisible());
            assertFalse(menu.getMenu().getItem(2).isVisible());
            assertTrue(menu.getMenu().getItem(3).isVisible());
        } finally {
            other.stop();
        }
    }

    @Test
    public void clearSelectionOnMainAndDoubleBackWithinTwoSecondsExits() throws Exception {
        // The core is created before start so that Prefs exists to hold the photo path.
        CoreFactory.create();
        CoreFactory.Prefs().setTakeFiles("/sdcard/DCIM/photo.jpg"); // a photo taken before Main opens
        MainActivity main = start();
        View clear = main.findViewById(R.id.btn_deletelist);
        // The clear button is visible because a taken file is listed.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertTrue(CoreFactory.Prefs().getTakesfile().isEmpty());
        assertEquals(main.getString(R.string.clean_list), text(main, R.id.bottombarinfo));

        main.onBackPressed();
        assertEquals(main.getString(R.string.double_back), ShadowToast.getTextOfLatestToast());
        // 2100 ms on the main looper's clock passes the two-second window, so the next back press
        // counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // Only a press inside the window, right after the previous one, finishes Main.
        assertTrue(main.isFinishing());
    }

    @Test
    public void applicationSetsUpAcraInDialogModeAndACrashBringsItsDialog() throws Exception {
        // ACRA's statics keep the sandbox's first application: cleared, so this one sets it up as a new process does.
        for (String name : new String[] {"mApplication", "configProxy"}) {
            // Each named static field is made writable through reflection and set to null.
            Field field = ACRA.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Running onCreate again makes the application set ACRA up from scratch.
        app().onCreate();
        assertEquals(ReportingInteractionMode.DIALOG, ACRA.getConfig().mode());
        // ACRA's reporter is installed as the default handler, so any thread's uncaught exception
        // reaches it.
        assertSame(ACRA.getErrorReporter(), Thread.getDefaultUncaughtExceptionHandler());
        int[] exit = {0};
        // After the dialog ACRA ends the app with System.exit: held here, so the test JVM lives on.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Only an exit called on a daemon thread is held. Other exit calls return normally
                // and are allowed, as are all permission checks.
                if (Thread.currentThread().isDaemon()) {
                    // The status is recorded before the thread parks forever, so exit never goes
                    // on. A parked daemon thread does not keep the JVM running.
                    exit[0] = status;
                    while (true)
                        LockSupport.park();
                }
            }
        });
        try {
            // The thread throws with no handler of its own, so the exception goes to ACRA.
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("crash");
            });
            // The thread is made a daemon so that checkExit holds an exit called on it.
            crash.setDaemon(true);
            crash.start();
            Intent[] dialog = new Intent[1];
            waitFor("the crash dialog", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // ACRA's toast wait runs on the clock
                return (dialog[0] = shadowOf(app()).getNextStartedActivity()) != null;
            });
            assertEquals(CrashReportDialog.class.getName(), dialog[0].getComponent().getClassName());
            // Exit status 10 shows that ACRA tried to end the app.
            waitFor("the app to end", () -> exit[0] == 10);
        } finally {
            // The security manager is removed in finally, so later tests can exit and use
            // reflection as usual.
            System.setSecurityManager(null);
        }
    }

    /** The SDK's connections each keep their own client and certificate trust, and ask the server on their first list call. */
    @Test
    public void sdkConnectionsKeepTheirOwnClientAndTrustAndLoadTheirListsFromTheServer() throws Exception {
        // Unregistering the https protocol means the plain HttpClient below uses the default
        // trust, while the three SDK connections were made with their own.
        Protocol.unregisterProtocol("https");
        int api = port + 4;
        com.peldavia.sdk.api.clients.Connection clients = new com.peldavia.sdk.api.clients.Connection("127.0.0.1", api, "sdk", ClientTypes.Mobile, true, true);
        com.peldavia.sdk.api.repository.Connection repository = new com.peldavia.sdk.api.repository.Connection("127.0.0.1", api, "sdk", true, true);
        com.peldavia.sdk.api.verification.Connection verification = new com.peldavia.sdk.api.verification.Connection("127.0.0.1", api, "sdk", true, true);
        try {
            new HttpClient().executeMethod(new GetMethod("https://127.0.0.1:" + api + "/api/Clients/Ping"));
            fail("a client that trusts no self-signed certificate reached the stand-in");
        } catch (SSLException expected) {
        }
        // Connections to another host are created and disposed. The first three still work
        // afterwards, so disposing one does not affect the clients of the others.
        new com.peldavia.sdk.api.clients.Connection("127.0.0.1", 1, "other", ClientTypes.Mobile).disposeInternals();
        new com.peldavia.sdk.api.repository.Connection("127.0.0.1", 1, "other").disposeInternals();
        new com.peldavia.sdk.api.verification.Connection("127.0.0.1", 1, "other").disposeInternals();
        assertTrue(clients.login2("demo", "demo123", null));
        assertEquals(3, clients.getWorkflows(false, false).size());
        assertTrue(repository.login("demo", "demo123"));
        assertEquals(2, repository.getFolders(-1, "", false).size());
        assertTrue(verification.login("demo", "demo123"));
        assertEquals(3, verification.getDocuments(false).size());
        File target = new File(work, "download");
        // A failed download returns a text that contains the HTTP status, 404 and 500 here.
        assertTrue(clients.downloadPrintJob(1, "demo", target.getPath()).contains("404"));
        assertTrue(repository.download(999, -1, target.getPath()).contains("500"));
        // Neither failed download left a file at the target path.
        assertFalse(target.exists());
        // The parser maps Credit 5 to 5.0, compared with a delta of 0.
        assertEquals(5.0, new JSONApiParser().mapTo_LoginResponseA("{\"Result\":0,\"UserID\":1,\"SSOID\":1,\"GroupID\":1,"
                + "\"NoCredit\":false,\"Credit\":5}").getCredit(), 0);
    }

    /** The connect task fails with no saved user for a server that needs a login, and for a device the server refuses. */
    @Test
    public void connectTaskFailsWithNoSavedUserOrARefusedDevice() throws Exception {
        // The core is created because the task is run without starting the app.
        CoreFactory.create();
        // The first case has no user for a server that needs a login. The second has the user demo
        // but the device name the server refuses.
        for (String[] userAndDevice : new String[][] {{null, "no-user"}, {"demo", "Lost phone"}}) {
            CachedAppSettings settings = new CachedAppSettings();
            settings.setServerAddress("127.0.0.1");
            settings.setServerPort(port);
            settings.setUser(userAndDevice[0]);
            settings.setPassword("demo123");
            settings.setClientID(userAndDevice[1]);
            // The entry stays null until the delegate runs, and that is what waitFor polls for.
            Boolean[] result = new Boolean[1];
            Connect_ServerTask task = new Connect_ServerTask(app(), settings);
            task.delegate = (output, code, error) -> result[0] = output;
            task.execute();
            waitFor("the connection's result", () -> result[0] != null);
            assertFalse(result[0]);
        }
    }

    /** A second stand-in whose server.json has these replacements (pairs), and the saved settings pointing at it. */
    private static StubServer otherServer(String... replacements) throws Exception {
        Path from = Path.of("stubs/server/data");
        Path data = Files.createTempDirectory("stubserver-data");
        // walk lists each directory before the files in it, so every directory exists before its
        // files are copied. The root itself maps onto the existing temp directory, hence
        // REPLACE_EXISTING.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path each : (Iterable<Path>) files::iterator)
                Files.copy(each, data.resolve(from.relativize(each).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        String json = Files.readString(data.resolve("server.json"));
        // The arguments must come in pairs, because an odd last one reads past the array. A text
        // that is not found leaves the JSON unchanged.
        for (int i = 0; i < replacements.length; i += 2)
            json = json.replace(replacements[i], replacements[i + 1]);
        Files.writeString(data.resolve("server.json"), json);
        int base = freeBasePort();
        writeSettings(base, "demo", "demo123");
        return StubServer.start(base, data.toFile(), Files.createTempDirectory("stubserver-work").toFile());
    }

    /** The app's start from the launcher, followed to Main. */
    private static MainActivity start() throws Exception {
        // setup runs the splash through its lifecycle. followStart then takes it to Main.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return followStart(splash, MainActivity.class);
    }

    private static ActivityConnect openConnect(MainActivity main) throws Exception {
        // The connect image on Main starts the connect screen.
        main.findViewById(R.id.image_connect).performClick();
        return followStart(main, ActivityConnect.class);
    }

    private static void type(ActivityConnect connect, String server, String port, String user, String password) {
        ((EditText) connect.findViewById(R.id.edit_text_server)).setText(server);
        ((EditText) connect.findViewById(R.id.edit_text_port)).setText(port);
        ((EditText) connect.findViewById(R.id.edit_text_username)).setText(user);
        ((EditText) connect.findViewById(R.id.edit_text_password)).setText(password);
    }

    private static void drawer(BaseActivity screen, int item) {
        ((NavigationView) screen.findViewById(R.id.left_Menu)).getMenu().performIdentifierAction(item, 0);
    }

    private static void assertOnline(MainActivity main) {
        // Online means that the core is connected and the bottom bar shows connection_ok.
        assertTrue(CoreFactory.Funcs().isConnected());
        assertEquals(main.getString(R.string.connection_ok), text(main, R.id.bottombarinfo));
    }

    private static void assertOffline(MainActivity main, String message) {
        // Offline means that the file area shows offline_mode and the bottom bar shows the given
        // message.
        assertEquals(main.getString(R.string.offline_mode), text(main, R.id.textViewSelFile));
        assertEquals(message, text(main, R.id.bottombarinfo));
    }

    private static String text(android.app.Activity screen, int id) {
        // The cast assumes the view with this id is a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether a shown view of the screen has this text. */
    private static boolean shows(android.app.Activity screen, String text) {
        // The search starts at the window's decor view, so it covers every view in the window.
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // A hidden view, or one with no part on screen, is skipped together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return false;
        // The whole text must match exactly, not just part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    private static String settings() throws Exception {
        // The whole settings file is read and decoded with the platform's default charset.
        return new String(Files.readAllBytes(new File(app().getFilesDir(), Constants.deviceSettings).toPath()));
    }

    private static Properties load(File file) {
        Properties properties = new Properties();
        // A missing file gives empty Properties rather than an error, which lets waitFor keep
        // polling.
        if (file.isFile())
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (Exception e) {
                // A read failure becomes an AssertionError, so the test fails instead of polling
                // on.
                throw new AssertionError(e);
            }
        return properties;
    }
}
