/*
 * Drives the verification screens end to end under Robolectric against the stub server, checking
 * what users see and which files the server side ends up holding. Before each test, freshQueue
 * rebuilds the queue folder under work. Each test then enters through SplashActivity, a push
 * notice or an alarm, and asserts on list rows, snackbar texts, preview tabs and the approved or
 * rejected folders. The helpers at the bottom synthesize touch gestures, block AsyncTask's serial
 * executor to time searches, and read views. Tests read the app's static state
 * (VerificationActivity.noDocuments, ItemVeriContent.ITEMS, CoreFactory.Funcs()) and the inherited
 * server, port and work fields, so they depend on freshQueue running first.
 */
package com.peldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.data.ItemVeriContent;
import com.peldavia.notifications.NotificationIntentService;
import com.peldavia.notifications.VerificationNotifyService;
import com.peldavia.utils.FloatingActionButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class VerificationJobsTest extends AppTestSupport {

    /** Every test starts from the stand-in's data queue: INV-1001, INV-1002, ARC-2001. */
    @Before
    public void freshQueue() throws Exception {
        // Paths sorted in reverse order put every child before its parent, so each directory is
        // already empty when File.delete reaches it and the whole verification tree goes.
        File verification = new File(work, "verification");
        try (Stream<Path> all = Files.walk(verification.toPath())) {
            all.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        File data = new File("stubs/server/data/verification");
        for (File document : data.listFiles()) {
            File target = new File(verification, "queue/" + document.getName());
            target.mkdirs();
            for (File file : document.listFiles()) {
                Files.copy(file.toPath(), new File(target, file.getName()).toPath());
            }
        }
    }

    @Test
    public void drawerAndNotificationStartListTheQueue() throws Exception {
        // demo/demo123 is the login these tests use for success; refusedLoginShowsItsMessage swaps
        // in a wrong password to get the refusal.
        writeSettings("demo", "demo123");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = followStart(splash, MainActivity.class);
        NavigationView drawer = main.findViewById(R.id.left_Menu);
        // Runs the drawer item's action as a tap on it would, which starts VerificationActivity
        // from MainActivity.
        drawer.getMenu().performIdentifierAction(R.id.menu_verification, 0);
        VerificationActivity queue = followStart(main, VerificationActivity.class);
        waitForRows(queue, 3);
        // Each row reads type|workflow|size, in the order the list lays them out.
        assertEquals(Arrays.asList("image/jpeg|Archive|2 KB", "application/pdf|Invoices|4 KB", "application/pdf|Invoices|2 KB"),
                rows(queue));

        // With the extra type "1", the splash goes straight to VerificationActivity rather than
        // MainActivity, as the followStart below requires.
        Intent push = new Intent(app(), SplashActivity.class).putExtra("type", "1");
        splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        VerificationActivity pushed = followStart(splash, VerificationActivity.class);
        waitForRows(pushed, 3);
        // A refresh that finds documents shows them in a list that replaces the earlier one.
        pull(pushed.findViewById(R.id.swipecontent_veri));
        finishTasks();
        // A refresh that stacked a new list on the old one would leave two fragments here.
        assertEquals(1, pushed.getSupportFragmentManager().getFragments().size());

        // The stand-in's queue empties; a pull to refresh asks again and shows the empty-queue view.
        for (File document : new File(work, "verification/queue").listFiles()) {
            document.renameTo(new File(work, "verification/" + document.getName()));
        }
        pull(pushed.findViewById(R.id.swipecontent_veri));
        // noDocuments and imageFolderEmpty are static fields of VerificationActivity, read without
        // the activity instance.
        waitFor("the empty-queue view", () -> VerificationActivity.noDocuments.isShown()
                && VerificationActivity.noDocuments.getText().toString().equals(pushed.getString(R.string.verifolder_empty)));
        assertTrue(VerificationActivity.imageFolderEmpty.isShown());
    }

    @Test
    public void refusedLoginShowsItsMessage() throws Exception {
        writeSettings("demo", "wrong");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app(), SplashActivity.class).putExtra("type", "1")).setup().get();
        VerificationActivity queue = followStart(splash, VerificationActivity.class);
        // The refusal arrives asynchronously, so both the snackbar and the list's fallback text
        // are waited for rather than read once.
        waitFor("the refused login's message", () -> snackbar(queue).contains("Wrong user name or password"));
        waitFor("the list's error text", () -> queue.getString(R.string.activityveri_item_notdisplayed).equals(VerificationActivity.noDocuments.getText().toString()));
        assertTrue(VerificationActivity.noDocuments.isShown());
    }

    @Test
    public void swipeRightApprovesAndLeftRejects() throws Exception {
        VerificationActivity queue = openQueue();
        // Row 0 is ARC-2001, as the snackbar text shows; a rightward drag approves it and the
        // server writes approved/ARC-2001/document.json.
        swipe(list(queue).getChildAt(0), +1);
        waitFor("the approval", () -> snackbar(queue).equals(queue.getString(R.string.approve_success) + "ARC-2001.jpg"));
        assertTrue(new File(work, "verification/approved/ARC-2001/document.json").isFile());
        waitForRows(queue, 2);

        // With ARC-2001 gone, row 1 is INV-1002; a leftward drag rejects it, leaving INV-1001 as
        // the only folder in queue.
        swipe(list(queue).getChildAt(1), -1);
        waitFor("the rejection", () -> snackbar(queue).equals(queue.getString(R.string.reject_success) + "INV-1002.pdf"));
        assertTrue(new File(work, "verification/rejected/INV-1002/document.json").isFile());
        assertEquals(Arrays.asList("INV-1001"), Arrays.asList(new File(work, "verification/queue").list()));
    }

    @Test
    public void sortListOrdersTheQueue() throws Exception {
        // ARC-2001 grows to 12 KB: sizes of more digits sort by their numbers.
        Files.write(new File(work, "verification/queue/ARC-2001/page-1.jpg").toPath(), new byte[10240], StandardOpenOption.APPEND);
        // The preview and list are opened after the append, so the list already reports the 12 KB
        // size.
        VerificationActivity queue = openQueue();
        Spinner sort = queue.findViewById(R.id.sort_spinner);
        // One expected order per spinner position 0 to 6. Positions 0 and 3 give the same order,
        // and so do positions 1 and 4.
        String[] expected = {"INV-1001 INV-1002 ARC-2001", "ARC-2001 INV-1001 INV-1002", "ARC-2001 INV-1002 INV-1001",
                "INV-1001 INV-1002 ARC-2001", "ARC-2001 INV-1001 INV-1002", "INV-1002 INV-1001 ARC-2001", "ARC-2001 INV-1002 INV-1001"};
        List<String> orders = new ArrayList<>();
        for (int position = 0; position < expected.length; position++) {
            sort.setSelection(position);
            // The spinner delivers its selection through the main looper, so idling it makes the
            // reorder happen before ITEMS is read.
            shadowOf(Looper.getMainLooper()).idle();
            // ITEMS holds the list's items in their current order; the regex drops everything from
            // the first dot, so "ARC-2001.jpg" becomes "ARC-2001".
            orders.add(ItemVeriContent.ITEMS.stream().map(item -> item.fileName.replaceAll("\\..*", "")).collect(Collectors.joining(" ")));
        }
        assertEquals(Arrays.asList(expected), orders);
    }

    @Test
    public void previewShowsVariablesAndPagesAndApprovesWithAnEditedVariable() throws Exception {
        VerificationActivity queue = openQueue();
        // After openQueue, row 1 is INV-1001; the approved file checked below confirms it.
        VerificationPrevActivity preview = openPreview(queue, 1);
        ImageView header = preview.findViewById(R.id.htab_header);
        assertTrue(header.isShown() && header.getDrawable() != null);
        // INV-1001 has two page images, held by CoreFactory.Funcs() once the preview has loaded
        // them.
        assertEquals(2, CoreFactory.Funcs().getDocumentImages().size());
        ViewPager tabs = preview.findViewById(R.id.htab_viewpager);
        assertEquals(Arrays.asList("InvoiceNumber=INV-01001 Department=Accounting", "DOC_PAGESCOUNTER=2 Amount=1250.00 Supplier=ACME Ltd"),
                Arrays.asList(variables(tabs, 0), variables(tabs, 1)));

        ((EditText) tabs.findViewWithTag("VariableServer_1")).setText("1300.00");
        speedDial(preview, 0);
        // Approving leaves the preview for a reloaded queue, which now has two rows.
        VerificationActivity after = followStart(preview, VerificationActivity.class);
        waitForRows(after, 2);
        File approved = new File(work, "verification/approved/INV-1001/document.json");
        assertTrue(new String(Files.readAllBytes(approved.toPath())).contains("\"Value\":\"1300.00\""));

        // The next document has variables of the same names and more server variables than its tab shows:
        // scrolled to the end (where one has no value) and back, the tab rebinds its rows, and the approval
        // saves each value as served.
        VerificationPrevActivity next = openPreview(after, 1);
        ViewPager nextTabs = next.findViewById(R.id.htab_viewpager);
        // Tab 1 is selected so that its RecyclerView is laid out and can scroll.
        nextTabs.setCurrentItem(1);
        RecyclerView serverTab = (RecyclerView) ((FragmentPagerAdapter) nextTabs.getAdapter()).getItem(1).getView();
        // 5000 pixels reaches the end of the list, so the first rows are recycled for the last
        // ones, and scrolling back rebinds them.
        serverTab.scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(variables(nextTabs, 1).endsWith("Approver=jsmith Batch="));
        serverTab.scrollBy(0, -5000);
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 is checked again because its variables have the same names as INV-1001's; it must
        // show INV-1002's values, not leftovers.
        assertEquals("InvoiceNumber=INV-01002 Department=Sales", variables(nextTabs, 0));
        assertTrue(variables(nextTabs, 1).startsWith("DOC_PAGESCOUNTER=1 Amount=89.90 Currency=EUR"));
        speedDial(next, 0);
        waitForRows(followStart(next, VerificationActivity.class), 1);
        // Nothing was edited, so every served key=value, including the empty Batch, must come back
        // unchanged in the approved file.
        assertEquals(keysAndValues(new File("stubs/server/data/verification/INV-1002/document.json")),
                keysAndValues(new File(work, "verification/approved/INV-1002/document.json")));
    }

    @Test
    public void searchesEndWellAfterTheScreenIsLeftOrTurned() throws Exception {
        VerificationActivity queue = openQueue();
        // The user leaves the preview while it loads its variables.
        list(queue).getChildAt(1).performClick();
        Intent open = shadowOf(queue).getNextStartedActivity();
        CountDownLatch held = hold(new CountDownLatch(1));
        ActivityController<VerificationPrevActivity> left = Robolectric.buildActivity(VerificationPrevActivity.class, open).setup();
        // The search is still held while the screen is paused, saved and stopped. After the
        // release, finishTasks runs it and its result arrives while the screen is stopped, yet the
        // variables must show after the restart.
        left.pause().saveInstanceState(new Bundle()).stop();
        held.countDown();
        finishTasks();
        left.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("InvoiceNumber=INV-01001 Department=Accounting", variables(left.get().findViewById(R.id.htab_viewpager), 0));

        // Turned while its search runs: the new screen's dialog stays up until its own search ends.
        held = hold(new CountDownLatch(1));
        // Executor order: gate held, then this screen's search, then the task from
        // hold(firstEnded), then the recreated screen's search. Releasing held lets the first
        // search run; firstEnded then drops to 0, while heldNew still blocks the second search.
        ActivityController<VerificationPrevActivity> turned = Robolectric.buildActivity(VerificationPrevActivity.class, open).setup();
        CountDownLatch firstEnded = new CountDownLatch(1);
        CountDownLatch heldNew = hold(firstEnded);
        turned.recreate();
        held.countDown();
        waitFor("the first search's end", () -> firstEnded.getCount() == 0);
        // Delivers the first search's result on the main thread; the recreated screen's dialog
        // must stay up because its own search has not run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(turned.get().progress_variable.isShowing());
        heldNew.countDown();
        finishTasks();
        assertFalse(turned.get().progress_variable.isShowing());

        // The user leaves the queue while it loads.
        held = hold(new CountDownLatch(1));
        // The queue's own intent builds a second queue whose search waits behind the held gate
        // while the screen is stopped.
        ActivityController<VerificationActivity> leftQueue = Robolectric.buildActivity(VerificationActivity.class, queue.getIntent()).setup();
        leftQueue.pause().saveInstanceState(new Bundle()).stop();
        held.countDown();
        finishTasks();
        leftQueue.start().resume();
        waitForRows(leftQueue.get(), 3);
    }

    @Test
    public void headerOpensThePageFullScreenAndTheFabRejects() throws Exception {
        VerificationActivity queue = openQueue();
        VerificationPrevActivity preview = openPreview(queue, 0);
        ImageView header = preview.findViewById(R.id.htab_header);
        header.performClick();
        FullScreenViewActivity full = followStart(preview, FullScreenViewActivity.class);
        ViewPager pager = full.findViewById(R.id.pager_full);
        ImageView page = pager.getChildAt(0).findViewById(R.id.imgDisplay);
        // The identity comparison checks that the full-screen page shows the very drawable the
        // header holds, not a fresh load.
        assertTrue(page.getDrawable() != null && page.getDrawable() == header.getDrawable());
        pager.getChildAt(0).findViewById(R.id.btnClose).performClick();
        assertTrue(full.isFinishing());

        // The preview is still open under the finished full-screen view; entry 1 rejects ARC-2001,
        // the document at row 0.
        speedDial(preview, 1);
        waitForRows(followStart(preview, VerificationActivity.class), 2);
        assertTrue(new File(work, "verification/rejected/ARC-2001/document.json").isFile());
    }

    @Test
    public void documentTheServerNoLongerHasShowsNoPageAndIsNotApproved() throws Exception {
        VerificationActivity queue = openQueue();
        // The list already shows INV-1001 when it is moved out of the server's queue, so its row
        // can still be tapped.
        File gone = new File(work, "verification/INV-1001");
        new File(work, "verification/queue/INV-1001").renameTo(gone);
        list(queue).getChildAt(1).performClick();
        VerificationPrevActivity preview = followStart(queue, VerificationPrevActivity.class);
        waitFor("the variables", () -> snackbar(preview).equals(preview.getString(R.string.no_uservariable)));
        speedDial(preview, 0);
        VerificationActivity back = followStart(preview, VerificationActivity.class);
        // The approval is refused, and its message appears on the preview's window even after the
        // queue has been started.
        waitFor("the refused approval", () -> snackbar(preview).equals(preview.getString(R.string.UnknownRepositoryException)));
        waitForRows(back, 2);
        ImageView header = preview.findViewById(R.id.htab_header);
        assertTrue(header.getDrawable() == null && !header.hasOnClickListeners());
        // The refused approval leaves the moved folder in place and creates no approved folder at
        // all.
        assertTrue(gone.isDirectory() && !new File(work, "verification/approved").exists());

        // A document whose page the server cannot show, then another document: that one opens with its pages.
        Files.write(new File(work, "verification/queue/INV-1002/page-1.jpg").toPath(), new byte[1]);
        list(back).getChildAt(1).performClick();
        followStart(back, VerificationPrevActivity.class);
        finishTasks();
        // openPreview waits until the header gets a click listener, which happens only once pages
        // load, so this proves the earlier failure left nothing behind.
        openPreview(back, 0);
    }

    @Test
    public void pushMessagePostsANoticeThatOpensTheQueue() throws Exception {
        writeSettings("demo", "demo123");
        followStart(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        Intent message = new Intent(app(), VerificationNotifyService.class)
                .putExtra("from", "server").putExtra("title", "Verification").putExtra("body", "INV-1003 is waiting");
        // The service is created and sent one start command carrying the message extras, as a
        // delivered push would start it.
        Robolectric.buildService(VerificationNotifyService.class, message).create().startCommand(0, 1);
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("fcm_default_channel", notice.getChannelId());
        assertTrue(manager.getNotificationChannel("fcm_default_channel") != null);
        assertEquals("INV-1003 is waiting", notice.extras.getString(Notification.EXTRA_TEXT));

        // Sending the notice's PendingIntent records a started activity, whose intent then opens a
        // queue showing all three documents.
        notice.contentIntent.send();
        Intent tap = shadowOf(app()).getNextStartedActivity();
        VerificationActivity queue = Robolectric.buildActivity(VerificationActivity.class, tap).setup().get();
        waitForRows(queue, 3);
    }

    @Test
    public void backgroundCheckNotifiesOfDocumentsItHadNotSeen() throws Exception {
        writeSettings("demo", "demo123");
        followStart(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        // Reaching MainActivity schedules a repeating RTC_WAKEUP alarm, asserted at 3000 ms.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(3000, alarm.getIntervalMs());

        // The first check runs while ARC-2001 is absent. The folder is then restored, and notices
        // are cleared so that only the second check's notice is read.
        File arrived = new File(work, "verification/queue/ARC-2001");
        arrived.renameTo(new File(work, "verification/ARC-2001"));
        check(alarms);
        new File(work, "verification/ARC-2001").renameTo(arrived);
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        manager.cancelAll();
        check(alarms);
        // The second check finds ARC-2001, which the first had not seen, and posts a "New
        // document" notice that opens the queue.
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New document", notice.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(manager.getNotificationChannel(notice.getChannelId()) != null);
        notice.contentIntent.send();
        assertEquals(VerificationActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundCheckOfAQueueWithNothingNewPostsNothing() throws Exception {
        writeSettings("demo", "demo123");
        followStart(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        ShadowAlarmManager alarms = shadowOf(app().getSystemService(AlarmManager.class));
        // The first check may post about the queue it sees; after clearing, a second check over
        // the same queue must post nothing.
        check(alarms);
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        manager.cancelAll();
        check(alarms);
        assertEquals(0, shadowOf(manager).size());
    }

    /** The alarm goes off: its broadcast starts the check, which runs as Android runs an IntentService. */
    private static void check(ShadowAlarmManager alarms) throws Exception {
        // Firing delivers the alarm's broadcast; idling the main looper runs its receiver, which
        // asks for NotificationIntentService to start.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(NotificationIntentService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records service starts, so the service is built and given its start
        // command by hand.
        NotificationIntentService service = Robolectric.buildService(NotificationIntentService.class, start)
                .create().startCommand(0, 1).get();
        // The wake lock the alarm's broadcast took is held until the search has ended
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        waitFor("the check to end", () -> shadowOf(service).isStoppedBySelf() && !lock.isHeld());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewRejectionThatFailsShowsItsError() throws Exception {
        VerificationPrevActivity preview = openPreview(openQueue(), 0);
        // The server and port fields are inherited; the finally block restarts the server on the
        // same port so that the field holds a running server even if the assertion fails.
        server.stop(); // the server goes away while the document is open
        try {
            speedDial(preview, 1);
            finishTasks(); // the rejection
            assertEquals(preview.getString(R.string.UnknownRepositoryException), snackbar(preview));
        } finally {
            server = stubserver.StubServer.start(port, new File("stubs/server/data"), work);
        }
    }

    /** The queue opened from a start with type "1", as a tap on a push notice in the background does. */
    private static VerificationActivity openQueue() throws Exception {
        writeSettings("demo", "demo123");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app(), SplashActivity.class).putExtra("type", "1")).setup().get();
        VerificationActivity queue = followStart(splash, VerificationActivity.class);
        waitForRows(queue, 3);
        return queue;
    }

    /** A finger drags the view down far, then lets go. */
    private static void pull(View view) throws Exception {
        // Ten moves of 100 pixels carry the finger from y 5 down to 1005, where it lifts.
        float x = view.getWidth() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, 5);
        for (int step = 1; step <= 10; step++) {
            touch(view, MotionEvent.ACTION_MOVE, x, 5 + step * 100);
        }
        touch(view, MotionEvent.ACTION_UP, x, 1005);
        // Robolectric draws no frames, so the end of the spinner's animation, which calls the refresh listener, is delivered here.
        View spinner = ((ViewGroup) view).getChildAt(1);
        // getMethod finds only public methods; setAccessible lets the call succeed even if the
        // spinner's class itself is not public.
        Method end = spinner.getClass().getMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }

    /** A finger drags a row sideways (direction +1 right, -1 left) over most of its width. */
    private static void swipe(View row, int direction) {
        // Starting from the centre, each of ten moves adds width/25. For a 1000-pixel row moving
        // right, the finger goes 540, 580 ... 900 and lifts at 500 + 400 = 900.
        float y = row.getHeight() / 2f, from = row.getWidth() / 2f;
        touch(row, MotionEvent.ACTION_DOWN, from, y);
        for (int step = 1; step <= 10; step++) {
            touch(row, MotionEvent.ACTION_MOVE, from + direction * step * row.getWidth() / 25f, y);
        }
        touch(row, MotionEvent.ACTION_UP, from + direction * row.getWidth() * 0.4f, y);
    }

    /**
     * Each event is built with its down time equal to its event time and no meta state, then
     * recycled into MotionEvent's pool after dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Advancing the main looper clock by 20 ms spaces the events in time, so the gesture has a
        // velocity and queued callbacks run in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The text of the Snackbar shown in the activity's window, or "". */
    /** Taps the queue's row and waits for its preview's pages. */
    private static VerificationPrevActivity openPreview(VerificationActivity queue, int row) throws Exception {
        // Clicking records the start; followStart builds the preview from it.
        list(queue).getChildAt(row).performClick();
        VerificationPrevActivity preview = followStart(queue, VerificationPrevActivity.class);
        waitFor("the pages", ((ImageView) preview.findViewById(R.id.htab_header))::hasOnClickListeners);
        return preview;
    }

    /** Holds the AsyncTasks queued after it (they run one at a time) until the latch returned is counted down (20 s at most). */
    private static CountDownLatch hold(CountDownLatch reached) {
        // The task goes onto AsyncTask's serial executor, so every AsyncTask queued after it
        // waits. It counts down reached once it starts, then blocks until the returned gate is
        // counted down or 20 seconds pass.
        CountDownLatch gate = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            reached.countDown();
            try {
                gate.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        return gate;
    }

    /** Opens the preview's speed dial and taps its entry: 0 approves, 1 rejects. */
    private static void speedDial(VerificationPrevActivity preview, int entry) {
        // A long click on the button opens the speed dial; the fab's first child is the group
        // holding its entries.
        FloatingActionButton fab = preview.findViewById(R.id.fab);
        fab.getButton().performLongClick();
        ((ViewGroup) fab.getChildAt(0)).getChildAt(entry).performClick();
    }

    /**
     * Looks up the Material snackbar's text view in the decor view; "" covers the case where no
     * snackbar has been shown.
     */
    private static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    /** "key=value" of each variable row on a tab of the preview. */
    private static String variables(ViewPager tabs, int tab) {
        // getItem returns the tab's fragment, whose view is the RecyclerView of variable rows.
        Fragment page = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab);
        RecyclerView list = (RecyclerView) page.getView();
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled out of sight are missing from the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextInputLayout row = list.getChildAt(i).findViewById(R.id.layout_variable);
            rows.add(row.getHint() + "=" + row.getEditText().getText());
        }
        return String.join(" ", rows);
    }

    /** "key=value" of each variable that a document's file on the stand-in holds. */
    private static String keysAndValues(File document) throws Exception {
        // Reads the Variables array of a document.json file as Key=Value pairs, in file order.
        JSONArray saved = new JSONObject(new String(Files.readAllBytes(document.toPath()))).getJSONArray("Variables");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < saved.length(); i++) {
            values.add(saved.getJSONObject(i).getString("Key") + "=" + saved.getJSONObject(i).getString("Value"));
        }
        return String.join(" ", values);
    }

    private static void waitForRows(VerificationActivity queue, int count) throws InterruptedException {
        // list returns null until a search has set an adapter, so the null check keeps the
        // condition from throwing while the queue is still loading.
        waitFor(count + " rows", () -> list(queue) != null && list(queue).getChildCount() == count);
    }

    /** The queue's list, once a search has shown one. */
    private static RecyclerView list(VerificationActivity queue) {
        // Only the frame's first child is checked; null means no list with an adapter has been
        // shown yet.
        View list = ((ViewGroup) queue.findViewById(R.id.contentveri_frame)).getChildAt(0);
        return list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null ? (RecyclerView) list : null;
    }

    private static List<String> rows(VerificationActivity queue) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(queue);
        // Like variables, this reads only the rows currently laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.text_object) + "|" + text(row, R.id.text_workflow) + "|" + text(row, R.id.dim_object));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
