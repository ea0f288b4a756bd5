/*
 * Tests of the app's print service, driven through its binder the way the print framework drives
 * it, and of the settings screen, whose values the server can seed or lock. bindPrintService
 * builds MobilePrintService and installs a dynamic proxy as its IPrintServiceClient. The proxy
 * records discovered printers, job states and errors in fields the tests wait on, and it feeds in
 * the invoice PDF when job data is requested. useServer restarts StubServer with an edited
 * server.json, and the @After brings back the standard data only after a test has done that. Each
 * test starts with CoreFactory destroyed, so the splash logs in and loads the settings as a new
 * process would.
 */
package com.peldavia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintDocumentInfo;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.printservice.IPrintService;
import android.printservice.IPrintServiceClient;
import android.printservice.PrintService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.peldavia.core.CoreFactory;
import com.peldavia.printer.MobilePrintService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.UnaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Only the default shadows are used here; the print service is called through its binder directly.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintAndSettingsJobsTest extends AppTestSupport {
    /**
     * Relative to the working directory the tests run in; its bytes are what the proxy writes as
     * job data and what the server must store.
     */
    private static final File PDF = new File("stubs/server/data/repository/Documents/Invoices/invoice-2023-001.pdf");
    /**
     * The tag under which PreferenceFragmentCompat shows the dialog fragment of a preference.
     */
    private static final String FOLDER_DIALOG = "androidx.preference.PreferenceFragment.DIALOG";
    private boolean serverChanged;

    // What the print spooler hears from the service through IPrintServiceClient
    private final List<PrinterInfo> printers = new ArrayList<>();
    /**
     * jobState and jobError hold the latest call from any job, while jobStates keeps the latest
     * state for each job, keyed by the job id the service sends.
     */
    private int jobState;
    private final Map<Object, Integer> jobStates = new HashMap<>();
    private String jobError;

    /** Each test starts as a fresh process: no connection, no logged-in user, no settings in memory. */
    @Before
    public void freshProcess() {
        // Destroyed only when instances exist, so that the splash builds them and logs in anew.
        if (CoreFactory.Funcs() != null) CoreFactory.destroy();
    }

    @After
    public void standardServer() throws Exception {
        // Restarts on the same port with the standard data, so the next test sees the standard
        // server whatever this one edited.
        if (serverChanged) {
            server.stop();
            server = StubServer.start(port, new File("stubs/server/data"), work);
        }
    }

    @Test
    public void printServiceOffersItsPrinterAndSendsAQueuedPdfWithTheUsersEmail() throws Exception {
        writeSettings("demo", "demo123");
        IPrintService service = bindPrintService();
        // Discovery starts with an empty list of known printers.
        service.createPrinterDiscoverySession();
        service.startPrinterDiscovery(new ArrayList<>());
        // The proxy appends, so the list grows by one entry each time the service reports
        // printers.
        waitFor("the printer", () -> printers.size() == 1);
        PrinterId printer = printers.get(0).getId();
        assertTrue(printers.get(0).getName().endsWith("Cloud Printer"));
        // Tracking makes the service report the printer again, this time with capabilities, which
        // arrives as the second entry.
        service.startPrinterStateTracking(printer);
        waitFor("the capabilities", () -> printers.size() == 2);
        assertEquals(PrintAttributes.MediaSize.ISO_A4, printers.get(1).getCapabilities().getDefaults().getMediaSize());

        // Each queuedJob gets a new PrintJobId, so jobStates keeps the two jobs apart; the second
        // job is queued while the first may still be running.
        service.onPrintJobQueued(queuedJob(printer));
        service.onPrintJobQueued(queuedJob(printer)); // queued before the first has ended
        waitFor("both jobs to end", () -> jobStates.size() == 2 && jobStates.values().stream()
                .allMatch(state -> state == PrintJobInfo.STATE_COMPLETED || state == PrintJobInfo.STATE_FAILED));
        // Both values must be COMPLETED, so the HashMap's order does not matter; the last error
        // text is the failure message.
        assertEquals(jobError, List.of(PrintJobInfo.STATE_COMPLETED, PrintJobInfo.STATE_COMPLETED), new ArrayList<>(jobStates.values()));
        // The name filter keeps the PDFs and leaves out each job's request file, whose name ends
        // in ".json".
        File[] jobs = new File(work, "printjobs").listFiles((dir, name) -> name.endsWith(PDF.getName()));
        assertEquals(2, jobs.length);
        for (File job : jobs) assertArrayEquals(Files.readAllBytes(PDF.toPath()), Files.readAllBytes(job.toPath()));
        // The request the app sent with the first job is stored next to it, under the PDF's name
        // plus ".json"; it must carry the logged-in user's e-mail as Username.
        String request = new String(Files.readAllBytes(new File(jobs[0].getPath() + ".json").toPath()), StandardCharsets.UTF_8);
        assertTrue(request, request.contains("\"Username\":\"demo@example.org\""));
    }

    /** A server without login and a device without user: the job goes with no e-mail and the server refuses it. */
    @Test
    public void printJobTheServerRefusesFailsWithItsMessage() throws Exception {
        // String.replace finds only this exact text, so if server.json were spaced differently the
        // edit would change nothing.
        useServer(json -> json.replace("\"LoginRequired\": true", "\"LoginRequired\": false"));
        writeSettings("", "");
        IPrintService service = bindPrintService();
        // No discovery is run, so the job's printer id is built directly for MobilePrintService.
        service.onPrintJobQueued(queuedJob(new PrinterId(new ComponentName(app(), MobilePrintService.class), "printer")));
        // Either end state stops the wait; the assert below then requires failure.
        waitFor("the job to end", () -> jobState == PrintJobInfo.STATE_COMPLETED || jobState == PrintJobInfo.STATE_FAILED);
        assertEquals(PrintJobInfo.STATE_FAILED, jobState);
        // The error text is the app's transfer-error string, then ": ", then the server's message.
        assertTrue(jobError, jobError.startsWith(app().getString(R.string.printservicestatus_transfererror) + ": "));
        assertTrue(jobError, jobError.contains("The print job was refused"));
    }

    @Test
    public void settingsSeededFromTheServerAreSavedOnLeavingAndAppliedAtTheNextStart() throws Exception {
        writeSettings("demo", "demo123");
        MainActivity main = start();
        // rel_fol is enabled while the server allows folder browsing.
        assertTrue(main.findViewById(R.id.rel_fol).isEnabled());
        // Opens the settings through the drawer menu, as a user would.
        main.getNavigationView().getMenu().performIdentifierAction(R.id.menu_preferences, 0);
        SettingsPrefActivity settings = followStart(main, SettingsPrefActivity.class);
        TwoStatePreference browse = preference(settings, "key_allow_browse");
        TwoStatePreference keep = preference(settings, "key_file_delete");
        // Seeded from the server: both rows are checked, and browsing is not locked.
        assertTrue(browse.isChecked() && browse.isEnabled() && keep.isChecked());

        // Each click toggles its row off.
        click(settings, R.string.allow_browse);
        click(settings, R.string.keep_file);
        assertFalse(browse.isChecked() || keep.isChecked());
        click(settings, R.string.prefcapture_defaultfolder);
        // The dialog fragment is looked up by its tag until the fragment manager has added it.
        waitFor("the folder dialog", () -> settings.getSupportFragmentManager().findFragmentByTag(FOLDER_DIALOG) != null);
        AlertDialog folder = (AlertDialog) ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(FOLDER_DIALOG)).getDialog();
        ((EditText) folder.findViewById(android.R.id.edit)).setText("Scans");
        // The positive button stores "Scans" as the default folder.
        folder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Leaving the settings screen is what saves the values.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        // Destroying the singletons and starting again acts as the next launch, which must apply
        // what was saved rather than seed the values from the server again.
        CoreFactory.destroy();
        main = start();
        // Browsing turned off is stored as 0, and the unticked keep-file row is stored as delete
        // setting 1.
        assertEquals(0, CoreFactory.Prefs().getAllowFolderBrowse());
        assertEquals(1, CoreFactory.Prefs().getDeleteFileProcess());
        assertEquals("Scans", CoreFactory.Prefs().getDefaultFolder());
        // The saved browse setting now disables rel_fol.
        assertFalse(main.findViewById(R.id.rel_fol).isEnabled());
    }

    @Test
    public void settingsTheServerForbidsAreOffAndLocked() throws Exception {
        // The server forbids both folder browsing and keeping originals.
        useServer(json -> json.replace("\"AllowFolderBrowse\": \"1\"", "\"AllowFolderBrowse\": \"0\"")
                .replace("\"KeepOriginal\": \"1\"", "\"KeepOriginal\": \"0\""));
        writeSettings("demo", "demo123");
        MainActivity main = start();
        assertFalse(main.findViewById(R.id.rel_fol).isEnabled());
        main.getNavigationView().getMenu().performIdentifierAction(R.id.menu_preferences, 0);
        SettingsPrefActivity settings = followStart(main, SettingsPrefActivity.class);
        for (String key : new String[] {"key_allow_browse", "key_file_delete"}) {
            TwoStatePreference forbidden = preference(settings, key);
            // Each forbidden setting must be shown unchecked and must not be changeable.
            assertFalse(key, forbidden.isChecked() || forbidden.isEnabled());
        }
        // Clicking the locked row leaves the stored value at -1, not the 0 that unticking stores
        // in the test above.
        click(settings, R.string.allow_browse);
        assertEquals(-1, CoreFactory.Prefs().getAllowFolderBrowse());
    }

    private MainActivity start() throws Exception {
        return followStart(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    /** Restarts the stand-in on the same port with its server.json changed by edit. */
    private void useServer(UnaryOperator<String> edit) throws Exception {
        // Every entry except server.json is linked rather than copied, so server.json is the only
        // thing that differs from the standard data.
        File standard = new File("stubs/server/data").getAbsoluteFile();
        File data = Files.createTempDirectory("stubserver-data").toFile();
        for (File each : standard.listFiles()) {
            if (!each.getName().equals("server.json")) Files.createSymbolicLink(new File(data, each.getName()).toPath(), each.toPath());
        }
        // edit receives server.json as UTF-8 text, and its result is written back the same way.
        Files.write(new File(data, "server.json").toPath(),
                edit.apply(new String(Files.readAllBytes(new File(standard, "server.json").toPath()), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        // The same port, so the app's settings still point at the server.
        server.stop();
        server = StubServer.start(port, data, work);
        serverChanged = true;
    }

    /** The service created and bound as the print framework does, with this test as its print spooler. */
    private IPrintService bindPrintService() throws Exception {
        // create runs onCreate before onBind, as the framework does.
        MobilePrintService service = Robolectric.buildService(MobilePrintService.class).create().get();
        // asInterface over the service's own binder returns the local stub, so calls stay in
        // process.
        IPrintService binder = IPrintService.Stub.asInterface(service.onBind(new Intent(PrintService.SERVICE_INTERFACE)));
        // A dynamic proxy implements IPrintServiceClient, so only the calls the tests watch need
        // handling.
        binder.setClient((IPrintServiceClient) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IPrintServiceClient.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "onPrintersAdded":
                    // onPrintersAdded receives a ParceledListSlice; its list is appended and never
                    // replaces earlier entries.
                    printers.addAll(((ParceledListSlice<PrinterInfo>) args[0]).getList());
                    return null;
                case "setPrintJobState":
                    // The arguments of setPrintJobState are the job id, the new state and an error
                    // text.
                    jobState = (Integer) args[1];
                    jobStates.put(args[0], jobState);
                    jobError = (String) args[2];
                    return true;
                case "writePrintJobData":
                    // For writePrintJobData, the PDF is written into the descriptor the service
                    // passes in; closing the stream closes that descriptor, which ends the data
                    // the service reads.
                    try (FileOutputStream out = new FileOutputStream(((ParcelFileDescriptor) args[0]).getFileDescriptor())) {
                        out.write(Files.readAllBytes(PDF.toPath()));
                    }
                    return null;
                default:
                    // Any other call returns true where a boolean is expected, and null otherwise.
                    return method.getReturnType() == boolean.class ? true : null;
            }
        }));
        return binder;
    }

    /** A job the spooler queues: the PDF the printing app produced, with its name and size. */
    private static PrintJobInfo queuedJob(PrinterId printer) {
        PrintJobInfo job = new PrintJobInfo();
        // A new id for each job.
        job.setId(new PrintJobId());
        job.setPrinterId(printer);
        job.setState(PrintJobInfo.STATE_QUEUED);
        // The document info a printing app reports: a name and the document content type.
        PrintDocumentInfo document = new PrintDocumentInfo.Builder(PDF.getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
        // The declared size is the PDF's real length.
        document.setDataSize(PDF.length());
        job.setDocumentInfo(document);
        job.setAttributes(new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build());
        return job;
    }

    private static TwoStatePreference preference(SettingsPrefActivity settings, String key) {
        // The settings fragment is the one in android.R.id.content; the key must name a two-state
        // preference, or the cast fails.
        return ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content)).findPreference(key);
    }

    /** Clicks the row of the settings list that shows the title. */
    private static void click(SettingsPrefActivity settings, int title) throws Exception {
        // Only rows currently attached to the list view are searched, and a row matches only when
        // its whole title equals the text.
        ViewGroup list = ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content)).getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(android.R.id.title);
            if (text != null && text.getText().toString().equals(settings.getString(title))) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + settings.getString(title));
    }
}
