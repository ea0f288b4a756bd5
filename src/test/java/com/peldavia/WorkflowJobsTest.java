/*
 * Robolectric tests that drive the app's screens against a local stub server and check what the
 * server wrote into its work folder. Each test resets the process-wide state, saves the connection
 * settings and walks from Splash to Main through start. From there it taps the workflow list, the
 * file browser or the question screen. Each sent document ends up as a folder under
 * received/Workflow-N that holds its file or pages and a variables.json. otherServer runs a second
 * server on an edited copy of the data folder, and that server is stopped after the test. The
 * helpers lay out lists so their rows exist, and waitFor polls until background tasks and the main
 * looper are idle.
 */
package com.peldavia;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.ItemFragment;
import com.peldavia.fragments.MyQuestionRecyclerViewAdapter;
import com.peldavia.fragments.data.QuestionContent;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;
import java.util.stream.Stream;

import stubserver.StubServer;

/** The workflow list, picking a file, questions, sending, sharing into a workflow, location. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowJobsTest extends AppTestSupport {
    /**
     * Device preference strings that start writes to the device preference file. The tests that
     * pass them check, in turn, deleting after send, following the server's GPS switch, and
     * filtering the pick list.
     */
    private static final String DELETE_AFTER_SEND = "#~#1#~#-1#~#-1#~#-1#~#-1";
    private static final String FOLLOW_SERVER = "#~#-1#~#-1#~#-1#~#-1#~#-1";
    private static final String FILTERED = "#~#-1#~#-1#~#-1#~#-1#~#1";

    @Before
    public void newProcess() throws Exception {
        // The app's singletons and screen flags live as long as its process: each test starts a new one.
        if (CoreFactory.Prefs() != null) CoreFactory.destroy();
        MainActivity.gpsTracker = null;
        QuestionActivity.fromMain = QuestionActivity.fromSelect = QuestionActivity.fromTakePhoto = QuestionActivity.fromPause = false;
        // Empties the server's received folder so that stored() finds only this test's document
        // and its exactly-one assertion holds.
        clearReceived();
    }

    /**
     * Deletes everything under the work folder's received directory but keeps the directory
     * itself; Files.walk throws NoSuchFileException if received does not exist.
     */
    private static void clearReceived() throws Exception {
        File received = new File(work, "received");
        try (Stream<Path> all = Files.walk(received.toPath())) {
            // Reverse order visits children before their parents, so each folder is already empty
            // when File.delete reaches it; a non-empty folder would not be deleted.
            all.sorted(Comparator.reverseOrder()).map(Path::toFile).filter(f -> !f.equals(received)).forEach(File::delete);
        }
    }

    @Test
    public void mainListsTheWorkflowsWithTheirIconsAndListsThemAgainOnPull() throws Exception {
        MainActivity main = start(port, null);
        RecyclerView list = list(main);
        // The stub's data folder defines three workflows.
        assertEquals(3, list.getAdapter().getItemCount());
        for (String name : new String[]{"Archive", "Invoices", "Time sheet"}) {
            // icon() reports -1 when the drawable was not made from a resource, so every row shows
            // the icon downloaded from the server.
            assertEquals(name, -1, icon(list, name)); // the server's icon, from no resource
        }
        // The reference to the current workflow object lets the wait below tell a reload apart
        // from the old list.
        Object listed = CoreFactory.Funcs().getWorkflows();
        SwipeRefreshLayout pull = main.findViewById(R.id.swipecontent_frame);
        ((SwipeRefreshLayout.OnRefreshListener) privateField(pull, "mListener")).onRefresh();
        // The wait ends only when no task runs, getWorkflows returns a different object and the
        // progress dialog is closed.
        waitFor("the list again", () -> settled() && CoreFactory.Funcs().getWorkflows() != listed && !MainActivity.progress.isShowing());
        // The reload puts a new RecyclerView into the content frame rather than refilling the old
        // one.
        assertNotSame(list, list(main));
        assertEquals(3, list(main).getAdapter().getItemCount());
        // The refresh replaces the ItemFragment instead of stacking a second one.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ItemFragment).count());

        // A change of configuration that Android hands to the screen (a resize) keeps its list.
        main.onConfigurationChanged(main.getResources().getConfiguration());
        assertTrue(list(main).isShown());
    }

    @Test
    public void aServerWithNoWorkflowsShowsTheNoWorkflowView() throws Exception {
        // The edited server lists an empty workflow array.
        otherServer(settings -> settings.put("Workflows", new JSONArray()));
        MainActivity main = start(otherPort, null);
        // list() returns null because the content frame's last child is not a RecyclerView with an
        // adapter.
        assertNull(list(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayoutNoWorkflow).getVisibility());
        assertEquals("No workflow available", ((TextView) main.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void theFolderButtonPicksAFileIntoTheTakesAndEachRouteTakesItOn() throws Exception {
        File pdf = document("scan.pdf");
        MainActivity main = start(port, null);
        // A workflow tapped with nothing selected asks for a file and sends it as one document
        tap(list(main), "Archive");
        SelectActivity select = followStart(main, SelectActivity.class);
        // Archive has id "1", which is why stored(work, 1) reads received/Workflow-1 below.
        assertEquals("1", select.getIntent().getStringExtra("call_extra_wf"));
        choose(select, "scan.pdf");
        waitFor("the upload", select::isFinishing);
        assertEquals("Done", MainActivity.bottombar1.getText().toString());
        // stored asserts that exactly one completed folder exists for workflow 1.
        File folder = stored(work, 1);
        // A single document is stored under the folder's own name, without a page suffix.
        assertEquals(Arrays.asList(folder.getName()), variables(folder).get("Files"));
        // A file sent as one document is not split into single pages.
        assertEquals(false, variables(folder).get("SinglePages"));
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(new File(folder, folder.getName()).toPath()));

        // The folder button puts the file into the takes and goes back to Main
        main.findViewById(R.id.rel_fol).performClick();
        select = followStart(main, SelectActivity.class);
        choose(select, "scan.pdf");
        // Instead of an upload, the chosen file's absolute path becomes the only take, and the
        // take count is 1.
        assertEquals(Arrays.asList(pdf.getAbsolutePath()), CoreFactory.Prefs().getTakesfile());
        assertEquals(1, CoreFactory.Prefs().getNum_takePhoto());
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        // From the repository it becomes the file to upload there
        select = Robolectric.buildActivity(SelectActivity.class, // and so after it was recreated from saved state
                new Intent(app(), SelectActivity.class).putExtra("call_extra_repo", "2")).setup().recreate().get();
        choose(select, "scan.pdf");
        // With call_extra_repo the choice is saved as the upload file and the browser starts
        // RepositoryActivity.
        assertEquals(pdf.getAbsolutePath(), CoreFactory.Prefs().getSelectedUploadFile());
        assertEquals(RepositoryActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAWorkflowSendsTheImagesPageByPageAndDeletesThemWhenSet() throws Exception {
        // DELETE_AFTER_SEND makes the send delete the taken files, as checked at the end.
        MainActivity main = start(port, DELETE_AFTER_SEND);
        File one = document("page-1.jpg"), two = document("page-2.jpg");
        // The bytes are read before sending because the files are gone afterwards.
        byte[] first = Files.readAllBytes(one.toPath()), second = Files.readAllBytes(two.toPath());
        takes(one, two);
        tap(list(main), "Archive");
        // The bottom bar reads "Done" only after the whole upload has finished, so the wait keys
        // on that text.
        waitFor("the upload", () -> "Done".equals(MainActivity.bottombar1.getText().toString()));
        assertTrue(ShadowToast.showedToast("Done"));
        assertTrue(shown("Transfer status"));
        File folder = stored(work, 1);
        // The pages are stored as folder name plus _1 and _2, in the order they were taken.
        assertEquals(Arrays.asList(folder.getName() + "_1", folder.getName() + "_2"), variables(folder).get("Files"));
        assertEquals(true, variables(folder).get("SinglePages"));
        assertArrayEquals(first, Files.readAllBytes(new File(folder, folder.getName() + "_1").toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(folder, folder.getName() + "_2").toPath()));
        assertFalse(one.exists() || two.exists());
        // A successful send also empties the takes list.
        assertTrue(CoreFactory.Prefs().getTakesfile().isEmpty());
    }

    @Test
    public void aPageTheServerRefusesSendsEveryPageByFtp() throws Exception {
        // With this setting the server refuses the first page, and the app sends the pages by FTP
        // instead; the result lands in the second server's work folder.
        File refusing = otherServer(settings -> settings.put("RefusesFirstPage", true));
        MainActivity main = start(otherPort, null);
        File one = document("page-1.jpg"), two = document("page-2.jpg");
        takes(one, two);
        tap(list(main), "Archive");
        waitFor("the upload", () -> "Done".equals(MainActivity.bottombar1.getText().toString()));
        // One completed folder still appears, holding the first page byte for byte.
        File folder = stored(refusing, 1);
        assertArrayEquals(Files.readAllBytes(one.toPath()), Files.readAllBytes(new File(folder, folder.getName() + "_1").toPath()));
    }

    @Test
    public void anOlderServerIsServedByEveryFallbackAndGetsBothPagesByFtpFromTheKeyboard() throws Exception {
        // MissingCalls names server calls that this server does not answer, so the app must use
        // its fallback for each; the first workflow (Archive) also loses its icon.
        File old = otherServer(settings -> {
            settings.put("MissingCalls", JSONValue.parse(
                    "[\"AllowedToConnect3\", \"GetWorkflowImage2\", \"GetItemList2\", \"ExecuteFtpStore\", \"StoreVariableFile2\"]"));
            ((JSONObject) ((JSONArray) settings.get("Workflows")).get(0)).remove("Icon");
        });
        MainActivity main = start(otherPort, null);
        // A workflow without icon keeps its row: the next ones still show their own
        assertEquals(R.drawable.folder, icon(list(main), "Archive"));
        assertEquals(-1, icon(list(main), "Invoices"));
        assertEquals(-1, icon(list(main), "Time sheet"));
        File one = document("page-1.jpg"), two = document("page-2.jpg");
        takes(one, two);
        // Invoices is workflow 2 and has questions, so the tap opens QuestionActivity with both
        // takes pending.
        tap(list(main), "Invoices");
        QuestionActivity questions = questions(followStart(main, QuestionActivity.class));
        field(questions, 0).setText("INV-10001");
        // Picks "Sales" from question 1's pick list; the stored value below is the item's code
        // "SAL", not its shown text.
        pick(questions, 1, "Sales");
        // The keyboard's Send (Go) on the last field: the editor action, then the Enter key that the framework sends on
        field(questions, 3).onEditorAction(EditorInfo.IME_ACTION_GO);
        field(questions, 3).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field(questions, 3).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor("the upload", questions::isFinishing);
        finishTasks(); // one upload, not one per event
        assertTrue(ShadowToast.showedToast("Done")); // over FTPS with a protected data channel, which the stand-in requires
        // StoreVariableFile names the folder the FTP upload used
        File folder = stored(old, 2);
        assertEquals(Arrays.asList(folder.getName() + "_1", folder.getName() + "_2"), variables(folder).get("Files"));
        assertArrayEquals(Files.readAllBytes(two.toPath()), Files.readAllBytes(new File(folder, folder.getName() + "_2").toPath()));
        assertEquals("SAL", ((JSONObject) variables(folder).get("Variables")).get("Department"));
    }

    @Test
    public void aWorkflowsQuestionsAreAnsweredPickedAndSentWithTheChosenFile() throws Exception {
        File pdf = document("invoice.pdf");
        MainActivity main = start(port, null);
        tap(list(main), "Invoices");
        SelectActivity select = followStart(main, SelectActivity.class);
        choose(select, "invoice.pdf");
        // The question screen gets its own controller so the test can pause and resume it below.
        ActivityController<QuestionActivity> opened = Robolectric.buildActivity(QuestionActivity.class, shadowOf(select).getNextStartedActivity()).setup();
        QuestionActivity questions = questions(opened.get());
        field(questions, 0).setText("INV-12345");
        // Left and come back to while the pick list is shown: back still returns to the questions
        field(questions, 1).performClick();
        pickList(questions);
        opened.pause().resume();
        // With the pick list shown, back closes the list and leaves the question screen open.
        questions.onBackPressed();
        assertFalse(questions.isFinishing());
        // questions() waits until the question list is back; the answer typed before opening the
        // pick list is still there.
        assertEquals("INV-12345", field(questions(questions), 0).getText().toString());
        pick(questions, 1, "Purchasing");
        assertEquals("Purchasing", field(questions, 1).getText().toString());
        field(questions, 2).setText("CC-300"); // typed, not picked
        field(questions, 3).setText("1234");
        // The Send button's click starts the upload; the screen finishes once the upload is done.
        questions.findViewById(R.id.button_send).performClick();
        waitFor("the upload", questions::isFinishing);
        assertTrue(ShadowToast.showedToast("Done"));
        File folder = stored(work, 2);
        JSONObject sent = variables(folder);
        assertEquals(Arrays.asList(folder.getName()), sent.get("Files"));
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(new File(folder, folder.getName()).toPath()));
        JSONObject answers = (JSONObject) sent.get("Variables");
        assertEquals("INV-12345", answers.get("InvoiceNumber"));
        // As with Sales, the picked "Purchasing" is sent as its code "PUR".
        assertEquals("PUR", answers.get("Department"));
        assertEquals("CC-300", answers.get("CostCentre"));
        assertEquals("1234", answers.get("ApprovalPin"));

        // More questions than the screen holds: the answers typed on the way down are each sent
        // under their own question after the list is scrolled up and down again
        tap(list(main), "Time sheet");
        QuestionActivity sheet = questions(followStart(main, QuestionActivity.class));
        // The question fragment's view is the RecyclerView itself.
        RecyclerView list = (RecyclerView) sheet.getSupportFragmentManager().findFragmentByTag("Question_Fragment").getView();
        String[] keys = {"Hours", "Overtime", "Project", "Task", "Site", "Vehicle", "TravelKm", "Expenses", "Week", "Employee", "Supervisor", "Notes"};
        Map<String, String> typed = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            EditText field;
            while ((field = list.findViewWithTag("Qst_" + i)) == null) list.scrollBy(0, 50);
            // Hours gets "7.5" and each other question gets its key in lower case, e.g. "Overtime"
            // gets "overtime".
            typed.put(keys[i], i == 0 ? "7.5" : keys[i].toLowerCase());
            field.setText(typed.get(keys[i]));
        }
        list.scrollBy(0, -5000);
        // Scrolling to the top and back rebinds the recycled rows, and the answers must survive
        // that.
        list.scrollBy(0, 5000);
        sheet.findViewById(R.id.button_send).performClick();
        waitFor("the upload", sheet::isFinishing);
        // The whole Variables object must equal the typed map, so no answer is lost, moved to
        // another key or added.
        assertEquals(typed, variables(stored(work, 3)).get("Variables"));

        // A picked question's row, reused for a typed one, takes typing again
        MyQuestionRecyclerViewAdapter adapter = new MyQuestionRecyclerViewAdapter(Arrays.asList(
                new QuestionContent.Question(0, "Department", "", "", false, 1), new QuestionContent.Question(1, "Notes", "", "", false, 0)), null);
        // A single holder is bound first to the picked question and then to the typed one, just as
        // a recycled row would be.
        MyQuestionRecyclerViewAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(sheet), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        EditText notes = row.mView.findViewById(R.id.question_name);
        // A digit key event must reach the field's text once the row has been rebound for a typed
        // question.
        notes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
        assertEquals("7", notes.getText().toString());
    }

    @Test
    public void theSendButtonRefusesAMissingAnswerAndValuesOffTheirLengthOrFormat() throws Exception {
        MainActivity main = start(port, null);
        takes(document("receipt.pdf"));
        tap(list(main), "Invoices");
        QuestionActivity questions = questions(followStart(main, QuestionActivity.class));
        View send = questions.findViewById(R.id.button_send);
        // "INV-1234X" is 9 characters long but breaks the format, and Department has no answer, so
        // one click raises both messages.
        field(questions, 0).setText("INV-1234X");
        send.performClick();
        assertTrue(ShadowToast.showedToast("[Department]: A value is required"));
        assertTrue(ShadowToast.showedToast("[Invoice number]: The value does not match the required format, Example: INV-12345"));
        // "INV-1" is 5 characters, under the minimum of 9.
        field(questions, 0).setText("INV-1");
        send.performClick();
        assertTrue(ShadowToast.showedToast("[Invoice number]: The value is too short, min 9"));
        // "INV-123456" is 10 characters, over the maximum of 9.
        field(questions, 0).setText("INV-123456");
        send.performClick();
        assertTrue(ShadowToast.showedToast("[Invoice number]: The value is too long, max 9"));
        // Running the main looper dry lets any pending work happen before the checks that nothing
        // was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(questions.isFinishing());
        // No Workflow-2 folder means no upload reached the server.
        assertFalse(new File(work, "received/Workflow-2").exists());
    }

    @Test
    public void withFilteringOnThePickListKeepsWhatMatchesTheTypedText() throws Exception {
        // FILTERED turns on filtering of the pick list by the typed text.
        MainActivity main = start(port, FILTERED);
        takes(document("receipt.pdf"));
        tap(list(main), "Invoices");
        QuestionActivity questions = questions(followStart(main, QuestionActivity.class));
        field(questions, 2).setText("ware");
        field(questions, 2).performClick();
        RecyclerView items = pickList(questions);
        // "ware" matches only Warehouse among question 2's items.
        assertEquals(1, items.getAdapter().getItemCount());
        tap(items, "Warehouse");
        questions(questions);
        assertEquals("Warehouse", field(questions, 2).getText().toString());

        field(questions, 2).setText("zzz");
        field(questions, 2).performClick();
        // With no match the pick list gets no adapter, and a snackbar names the typed text.
        assertNull(pickList(questions).getAdapter());
        waitFor("the snackbar", () -> find(questions.getWindow().getDecorView(), "No item matches \"zzz\"") != null);
    }

    @Test
    public void sharedImagesOrAPdfConnectWithTheSavedSettingsAndGoToTheTappedWorkflow() throws Exception {
        // A new process: only the saved settings know the server and its port
        writeSettings("demo", "demo123");
        File photo = document("shared-photo.jpg"), one = document("shared-1.jpg"), two = document("shared-2.jpg");
        File pdf = document("shared.pdf");
        // A single shared image is sent as page _1, unlike the shared PDF below, which keeps the
        // folder's own name.
        File folder = share(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri(photo)), uri(photo));
        assertEquals(Arrays.asList(folder.getName() + "_1"), variables(folder).get("Files"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(folder, folder.getName() + "_1").toPath()));

        folder = share(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg").putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                new ArrayList<>(Arrays.asList(uri(one), uri(two)))), uri(one), uri(two));
        assertEquals(Arrays.asList(folder.getName() + "_1", folder.getName() + "_2"), variables(folder).get("Files"));
        assertArrayEquals(Files.readAllBytes(two.toPath()), Files.readAllBytes(new File(folder, folder.getName() + "_2").toPath()));

        folder = share(new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri(pdf)), uri(pdf));
        assertEquals(Arrays.asList(folder.getName()), variables(folder).get("Files"));
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(new File(folder, folder.getName()).toPath()));
    }

    @Test
    public void withLocationOnThePositionGoesWithThePickListAndTheStoredVariables() throws Exception {
        LocationManager locations = app().getSystemService(LocationManager.class);
        // The location service is switched on and given a last known GPS fix, which the app reads
        // as the current position.
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.4642);
        here.setLongitude(9.19);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The device's setting follows the server's switch, which is on
        File located = otherServer(settings -> ((JSONObject) settings.get("Configuration")).put("EnableGPS", "1"));
        // FOLLOW_SERVER leaves the GPS choice to the server's EnableGPS switch set above.
        MainActivity main = start(otherPort, FOLLOW_SERVER);
        takes(document("receipt.pdf"));
        tap(list(main), "Invoices");
        QuestionActivity questions = questions(followStart(main, QuestionActivity.class));
        field(questions, 0).setText("INV-54321");
        pick(questions, 1, "Accounting");
        // The pick list request is logged with the workflow, the question and the position as
        // MOBILEGPSLATITUDE#|#value#~#MOBILEGPSLONGITUDE#|#value, which shows the position went
        // with it.
        assertTrue(ShadowLog.getLogsForTag(BuildConfig.TAG).stream().anyMatch(log -> log.msg.equals(
                "FunctionsHandler >> retrieveItemList2: 2, 22, MOBILEGPSLATITUDE#|#45.4642#~#MOBILEGPSLONGITUDE#|#9.19")));
        questions.findViewById(R.id.button_send).performClick();
        waitFor("the upload", questions::isFinishing);
        // The same position is stored among the document's variables, next to the picked
        // department code.
        JSONObject stored = (JSONObject) variables(stored(located, 2)).get("Variables");
        assertEquals("45.4642", stored.get("MOBILEGPSLATITUDE"));
        assertEquals("9.19", stored.get("MOBILEGPSLONGITUDE"));
        assertEquals("ACC", stored.get("Department"));
    }


    @Test
    public void aSendTheServerRefusesEndsInTheErrorToastAndTheBottomBar() throws Exception {
        MainActivity main = start(port, null);
        takes(document("page-1.jpg"));
        // The server restarts and no longer knows the device: it refuses the upload and the folder
        // the FTP fallback would store into
        server.stop();
        // A new server on the same port and work folder starts with no knowledge of the logged-in
        // device.
        server = StubServer.start(port, new File("stubs/server/data"), work);
        tap(list(main), "Archive");
        // The error toast's text starts with "Error Storing " and is checked as exactly that text.
        waitFor("the refusal", () -> ShadowToast.showedToast("Error Storing "));
        assertEquals("Upload failed", MainActivity.bottombar1.getText().toString());
        // Even a failed send empties the takes.
        assertTrue(CoreFactory.Prefs().getTakesfile().isEmpty());
        // Nothing under received has a completed folder, whether from the direct upload or from
        // the FTP fallback.
        assertFalse(Stream.of(new File(work, "received").listFiles()).anyMatch(f -> stored(f).length > 0));

        // From the file browser the screen stays open: the file chosen after logging in again goes alone
        File first = document("first.pdf"), second = document("second.pdf");
        tap(list(main), "Archive");
        SelectActivity select = followStart(main, SelectActivity.class);
        // Resets the recorded toasts so that the next wait sees a new refusal, not the earlier
        // one.
        ShadowToast.reset();
        choose(select, first.getName());
        waitFor("the refusal", () -> ShadowToast.showedToast("Error Storing "));
        // Logs in again as the current user, so the new server knows the device and accepts the
        // next upload.
        CoreFactory.Funcs().login(CoreFactory.Funcs().getLoggedUser());
        choose(select, second.getName());
        // The browser finishes only after a successful upload, so a refusal leaves it open for
        // another choice.
        waitFor("the upload", select::isFinishing);
        // Only the second file reaches the server, as the one document in workflow 1.
        File folder = stored(work, 1);
        assertEquals(Arrays.asList(folder.getName()), variables(folder).get("Files"));
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(new File(folder, folder.getName()).toPath()));
    }

    // --- job-specific helpers ---

    private static int otherPort;
    /**
     * The servers started by otherServer during one test; each is stopped after that test.
     */
    private static final List<StubServer> others = new ArrayList<>();

    @After
    public void stopOtherServers() {
        others.forEach(StubServer::stop);
        others.clear();
    }

    /** A second stand-in on a copy of the data folder that the given change made; returns its work folder. */
    private static File otherServer(Consumer<JSONObject> change) throws Exception {
        // The copy keeps the shared data folder unchanged for the other tests.
        File data = Files.createTempDirectory("stubserver-data").toFile();
        File source = new File("stubs/server/data");
        try (Stream<Path> all = Files.walk(source.toPath())) {
            // Casting the method reference to Iterable lets a for-each loop run over the stream,
            // while the try block still closes it.
            for (Path path : (Iterable<Path>) all::iterator) {
                Path target = data.toPath().resolve(source.toPath().relativize(path).toString());
                // Files.walk returns a folder before its contents, so each target folder exists
                // before its files are copied into it.
                if (Files.isDirectory(path)) Files.createDirectories(target);
                else Files.copy(path, target);
            }
        }
        File json = new File(data, "server.json");
        // server.json is parsed as a JSON object, handed to the change and written back before the
        // server reads it.
        JSONObject settings = (JSONObject) JSONValue.parse(new String(Files.readAllBytes(json.toPath()), UTF_8));
        change.accept(settings);
        Files.write(json.toPath(), settings.toJSONString().getBytes(UTF_8));
        File otherWork = Files.createTempDirectory("stubserver-work").toFile();
        // otherPort always holds the port of the most recently started second server, which is the
        // one the tests pass to start.
        otherPort = freeBasePort();
        StubServer other = StubServer.start(otherPort, data, otherWork);
        others.add(other);
        return otherWork;
    }

    /** Splash to Main with the saved settings (and device preferences), until the workflows are listed. */
    private static MainActivity start(int port, String preferences) throws Exception {
        // writeSettings saves the server port and credentials.
        writeSettings(port, "demo", "demo123");
        if (preferences != null) {
            // Mode 0 is a private file that replaces any earlier content, so each test's
            // preferences stand alone.
            try (FileOutputStream out = app().openFileOutput(Constants.devicePreference, 0)) {
                out.write(preferences.getBytes());
            }
        }
        // Splash is built and set up, and the test follows its next start into Main.
        MainActivity main = followStart(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        // The workflow list is ready once background tasks are done and the progress dialog is
        // closed.
        waitFor("the workflow list", () -> settled() && !MainActivity.progress.isShowing());
        return main;
    }

    /** No background task of the app runs or waits, and the main looper has nothing left to do. */
    private static boolean settled() {
        // On Android this executor is a ThreadPoolExecutor, which gives access to the active count
        // and the queue.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // All three must hold at once: a task that has just posted to the main looper, or a queued
        // task, keeps waitFor waiting.
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Another app shares into Main; once connected and listed, the shared content is sent to Archive. */
    private static File share(Intent share, Uri... shared) throws Exception {
        clearReceived();
        // setClass sends the share intent straight to MainActivity, which is how another app's
        // share would arrive.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share.setClass(app(), MainActivity.class)).setup().get();
        // The share lists twice (at once, and after the connect): both must be done
        waitFor("the workflows and the shared content", () -> settled() && list(main) != null
                && CoreFactory.Prefs().getTakesfile().size() == shared.length);
        // The takes hold the shared URIs in their string form, in the order they were shared, not
        // file paths.
        for (int i = 0; i < shared.length; i++) assertEquals(shared[i].toString(), CoreFactory.Prefs().getTakeFile(i));
        tap(list(main), "Archive");
        waitFor("the upload", () -> "Done".equals(MainActivity.bottombar1.getText().toString()));
        // Archive is workflow 1.
        return stored(work, 1);
    }

    private static File document(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // The content includes CR LF, a NUL and ÿ (two bytes in UTF-8), so the byte comparisons
        // catch any change of line ends or encoding on the way.
        Files.write(file.toPath(), ("content of " + name + " \r\n\0\u00ff").getBytes(UTF_8));
        return file;
    }

    /** The selection as the camera or the file browser leaves it. */
    private static void takes(File... files) {
        // Each file is added in order, and the count is set to the number of files.
        for (File file : files) CoreFactory.Prefs().setTakeFiles(file.getAbsolutePath());
        CoreFactory.Prefs().setNum_takePhoto(files.length);
    }

    private static Uri uri(File file) {
        // getUriForFile throws IllegalArgumentException unless a provider with this authority
        // covers the file's folder.
        return FileProvider.getUriForFile(app(), app().getPackageName() + ".provider", file);
    }

    /** The list the last search put into Main, or null when none is shown. */
    private static RecyclerView list(MainActivity main) {
        ViewGroup frame = main.findViewById(R.id.content_frame);
        // Only the last child counts, because a reload adds its new list after the old one.
        View last = frame.getChildAt(frame.getChildCount() - 1);
        return last instanceof RecyclerView && ((RecyclerView) last).getAdapter() != null ? (RecyclerView) last : null;
    }

    private static List<View> rows(RecyclerView list) {
        // Idling first applies pending adapter changes; the list is then measured and laid out at
        // 1080 by 1920 so its view holders exist.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that was not laid out, so
            // every row must fit in 1920 pixels; the Time sheet test scrolls instead.
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /**
     * Clicks the first row that holds a TextView with exactly this text.
     */
    private static void tap(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (find(row, text) != null) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The resource that the row's icon was made from, -1 for an icon from the server. */
    private static int icon(RecyclerView list, String name) {
        for (View row : rows(list)) {
            // Robolectric's shadow reports the drawable's source resource id, or -1 if it was not
            // made from a resource.
            if (find(row, name) != null) return shadowOf(((ImageView) row.findViewById(R.id.image_wf)).getDrawable()).getCreatedFromResId();
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; returns null if
     * none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Chooses a file in the file browser's first folder (the one on top: a recreated screen holds its old one below). */
    private static void choose(SelectActivity select, String name) {
        ViewGroup browsers = select.findViewById(R.id.fragment_container);
        ListView list = browsers.getChildAt(browsers.getChildCount() - 1).findViewById(R.id.directory_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((File) list.getAdapter().getItem(i)).getName().equals(name)) {
                // Clicks the matching entry with a null view, using its position as both position
                // and id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no file " + name);
    }

    /** Waits until the question list is shown again. */
    private static QuestionActivity questions(QuestionActivity questions) throws InterruptedException {
        waitFor("the questions", () -> {
            Fragment list = questions.getSupportFragmentManager().findFragmentByTag("Question_Fragment");
            return questions.getSupportFragmentManager().findFragmentByTag("QuestionSelected_Fragment") == null
                    && list != null && list.getView() != null && !QuestionActivity.progress.isShowing();
        });
        return questions;
    }

    private static EditText field(QuestionActivity questions, int index) {
        RecyclerView list = (RecyclerView) questions.getSupportFragmentManager().findFragmentByTag("Question_Fragment").getView();
        // The row's index is the question's position, so this works only while every question row
        // is laid out.
        return rows(list).get(index).findViewById(R.id.question_name);
    }

    /**
     * Waits until the pick list fragment has a view and loading is over, then returns that view as
     * the list.
     */
    private static RecyclerView pickList(QuestionActivity questions) throws InterruptedException {
        waitFor("the pick list", () -> {
            Fragment list = questions.getSupportFragmentManager().findFragmentByTag("QuestionSelected_Fragment");
            return list != null && list.getView() != null && !QuestionActivity.progress.isShowing();
        });
        return (RecyclerView) questions.getSupportFragmentManager().findFragmentByTag("QuestionSelected_Fragment").getView();
    }

    /** Opens a question's pick list, chooses an item and waits for the questions. */
    private static void pick(QuestionActivity questions, int question, String item) throws InterruptedException {
        field(questions, question).performClick();
        tap(pickList(questions), item);
        questions(questions);
    }

    private static boolean shown(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing title into "null", so a dialog without a title never
            // matches.
            if (title.equals(String.valueOf(((ShadowDialog) Shadow.extract(dialog)).getTitle()))) return true;
        }
        return false;
    }

    /** The one document the stand-in completed for the workflow: its folder. */
    private static File stored(File work, int workflow) {
        File[] folders = stored(new File(work, "received/Workflow-" + workflow));
        assertEquals(1, folders.length);
        return folders[0];
    }

    private static File[] stored(File workflow) {
        // Only folders holding variables.json count as complete; listFiles returns null when the
        // workflow folder does not exist, hence the empty array.
        File[] folders = workflow.listFiles(folder -> new File(folder, "variables.json").isFile());
        return folders == null ? new File[0] : folders;
    }

    private static JSONObject variables(File folder) throws Exception {
        // Parses the folder's variables.json, which holds the sent Files list, SinglePages and the
        // Variables answers.
        return (JSONObject) JSONValue.parse(new String(Files.readAllBytes(new File(folder, "variables.json").toPath()), UTF_8));
    }

    private static Object privateField(Object object, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not on its
        // superclasses.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
