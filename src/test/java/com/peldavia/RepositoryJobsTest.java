/*
 * Tests of the repository browser against StubServer's repository: logging in from the drawer,
 * browsing and sorting folders, toolbar search, uploads from the speed dial or from a share
 * intent, printing a file by swiping its row, and the details screen's share and delete. Before
 * each test, the static state a new process would not have is cleared, and work/repository is
 * rebuilt from stubs/server/data/repository, so uploads and deletes in one test don't reach the
 * next. Two shadows cover what Robolectric leaves out: SearchableFromManifest gives the SearchView
 * its searchable configuration, and PrintFramework keeps the PrintDocumentAdapter so a test can
 * run layout and write the way the spooler does. The helpers read rows from the RecyclerView
 * inside linLayObject by their text_object label, and they poll with waitFor and waitForSnackbar
 * for results that arrive later.
 */
package com.peldavia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldavia.core.CoreFactory;
import com.peldavia.sdk.api.clients.SSLProtocols;
import com.peldavia.sdk.api.runtime.ssl.EasySSLProtocolSocketFactory;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Both shadows apply to every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RepositoryJobsTest.SearchableFromManifest.class, RepositoryJobsTest.PrintFramework.class})
public class RepositoryJobsTest extends AppTestSupport {

    /**
     * Each test starts as a new process would (the app's singletons, static folder path, trusted HTTPS
     * protocol and the file provider's roots of an earlier storage folder gone), on the original repository.
     */
    @Before
    public void freshProcessAndRepository() throws Exception {
        // The singletons are destroyed only if any exist.
        if (CoreFactory.Funcs() != null) CoreFactory.destroy();
        // Commons HttpClient keeps its registered protocols in static state, so an https
        // registration from an earlier test would otherwise carry over.
        Protocol.unregisterProtocol("https");
        // sCache is FileProvider's static map of path roots for each authority; it has no public
        // reset, so it is cleared by reflection.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // historyParent is a static list on RepositoryActivity; it is emptied so that nothing from
        // an earlier test's browsing stays in it.
        Field history = RepositoryActivity.class.getDeclaredField("historyParent");
        history.setAccessible(true);
        ((List<?>) history.get(null)).clear();
        Path repository = new File(work, "repository").toPath();
        try (Stream<Path> all = Files.walk(repository)) {
            // Reverse order puts each entry before its parent, e.g. Archive/notes.txt before
            // Archive, because File.delete removes only empty folders.
            all.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        Path data = new File("stubs/server/data/repository").toPath();
        try (Stream<Path> all = Files.walk(data)) {
            // Files.walk lists each folder before its contents, so target folders exist before
            // files are copied into them. relativize and resolve map data/Documents/photo.jpg onto
            // work/repository/Documents/photo.jpg.
            for (Path path : all.collect(Collectors.toList())) {
                Path target = repository.resolve(data.relativize(path).toString());
                // The copies keep their modification times, which the list rows show.
                if (Files.isDirectory(path)) Files.createDirectories(target);
                else Files.copy(path, target, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    @Test
    public void drawerEntryLogsInAndBrowsesTheFolders() throws Exception {
        // Made in the server's copy, so Archive holds two entries, Empty and notes.txt.
        new File(work, "repository/Archive/Empty").mkdir();
        RepositoryActivity repo = openRepository();
        // Folders are listed by name.
        waitFor("the root folders", () -> names(repo).equals(List.of("Archive", "Documents")));
        // num_object counts a folder's entries: 2, for Empty and notes.txt.
        assertEquals("2", text(row(repo, "Archive"), R.id.num_object));
        // icon compares the resource ids recorded by Robolectric's drawable shadow.
        assertEquals(R.drawable.listview_folder_gray, icon(row(repo, "Archive")));

        row(repo, "Documents").performClick();
        // Folders come before files, each group by name.
        waitFor("Documents", () -> names(repo).equals(List.of("Invoices", "photo.jpg", "readme.txt")));
        File photo = new File(work, "repository/Documents/photo.jpg");
        // The size is shown as Prefs.humanByteCount formats it with true as its second argument,
        // and the date in local time to the minute.
        assertEquals(CoreFactory.Prefs().humanByteCount(photo.length(), true), text(row(repo, "photo.jpg"), R.id.dim_object));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(photo.lastModified()),
                text(row(repo, "photo.jpg"), R.id.lastmodify_object));
        assertEquals(R.drawable.ic_listobject_image, icon(row(repo, "photo.jpg")));
        assertEquals(R.drawable.ic_listobject_generic, icon(row(repo, "readme.txt")));

        // Back goes to the parent folder, here the root.
        repo.onBackPressed();
        waitFor("the root again", () -> names(repo).equals(List.of("Archive", "Documents")));
        row(repo, "Archive").performClick();
        waitFor("Archive", () -> names(repo).equals(List.of("Empty", "notes.txt")));
        row(repo, "Empty").performClick();
        // noObjects is a static TextView; its text tells which empty state is shown.
        waitFor("the empty view", () -> repo.getString(R.string.repofolder_empty).equals(RepositoryActivity.noObjects.getText().toString()));
        // On an empty folder the info view sits inside the list's container.
        assertEquals(repo.linLayObject, RepositoryActivity.infoRepo.getParent());

        // A file added on the server side, which only a refresh brings into the list.
        Files.write(new File(work, "repository/Archive/Empty/new.pdf").toPath(), "%PDF-1.4".getBytes());
        // pullToRefresh calls the SwipeRefreshLayout's listener directly, without a gesture.
        pullToRefresh(repo);
        waitFor("the refreshed folder", () -> names(repo).equals(List.of("new.pdf")));
        assertEquals(R.drawable.ic_listobject_pdf, icon(row(repo, "new.pdf")));
        // The refresh must not add a second fragment.
        assertEquals(1, repo.getSupportFragmentManager().getFragments().size());

        // A change of configuration that Android hands to the screen (a resize) keeps its list.
        repo.onConfigurationChanged(repo.getResources().getConfiguration());
        // The list is still shown after the configuration change.
        assertTrue(repo.linLayObject.isShown());
    }

    @Test
    public void refusedRepositoryLoginShowsItsMessage() throws Exception {
        writeSettings("demo", "demo123");
        MainActivity main = followStart(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        // The password was changed on the server since the client's login.
        CoreFactory.Prefs().setPassword("old-password");
        main.getNavigationView().getMenu().performIdentifierAction(R.id.menu_dbms, 0);
        RepositoryActivity repo = followStart(main, RepositoryActivity.class);
        // The snackbar text is the app's login-error string, a space, and the server's reason.
        waitForSnackbar(repo, repo.getString(R.string.login_error) + " Wrong user name or password");
        waitFor("the list's error text", () -> repo.getString(R.string.activityrepo_item_notdisplayed).equals(RepositoryActivity.noObjects.getText().toString()));
        assertTrue(RepositoryActivity.noObjects.isShown());
    }

    @Test
    public void sortListOrdersByNameDateSizeAndTypeWithFoldersFirst() throws Exception {
        File folder = new File(work, "repository/Sorting");
        // z is a folder, so it is listed first in every order.
        new File(folder, "z").mkdirs();
        // The sizes grow with the names (9, 10 and 100 bytes), while the dates put b first, c
        // second and a last, so the date orders read differently from the name and size orders.
        sample(folder, "a.txt", 9, "2024-03-01");
        sample(folder, "b.pdf", 10, "2024-01-01");
        sample(folder, "c.jpg", 100, "2024-02-01");
        RepositoryActivity repo = openRepository();
        waitFor("the root folders", () -> names(repo).contains("Sorting"));
        row(repo, "Sorting").performClick();
        waitFor("Sorting", () -> names(repo).size() == 4);
        Spinner sorting = repo.findViewById(R.id.sort_spinner);
        String[] expected = {"z a.txt b.pdf c.jpg", "z c.jpg b.pdf a.txt", "z a.txt c.jpg b.pdf", "z b.pdf c.jpg a.txt",
                "z c.jpg b.pdf a.txt", "z a.txt b.pdf c.jpg", "z a.txt c.jpg b.pdf"};
        // Starting at 4, each position differs from the one before, so every setSelection is a
        // change that fires the sort; selecting the item already shown fires nothing.
        for (int position : new int[] {4, 0, 2, 1, 3, 5, 6}) {
            sorting.setSelection(position);
            // The new order is applied on the main looper, which is run until idle before the rows
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            // The spinner's label for the position is the failure message.
            assertEquals(sorting.getItemAtPosition(position).toString(), expected[position], String.join(" ", names(repo)));
        }
    }

    @Test
    public void toolbarSearchListsWhatTheServerFoundAndBackLeavesIt() throws Exception {
        // search returns the RepositoryActivity started for the query.
        RepositoryActivity search = search("invoice");
        waitFor("the results", () -> names(search).equals(List.of("Invoices", "invoice-2023-001.pdf")));
        // The speed dial is hidden while results are shown and comes back after Back.
        assertEquals(View.GONE, search.fab.getVisibility());
        search.onBackPressed();
        waitFor("the root again", () -> names(search).equals(List.of("Archive", "Documents")));
        assertEquals(View.VISIBLE, search.fab.getVisibility());
    }

    @Test
    public void searchWithNoResultShowsTheEmptySearchView() throws Exception {
        RepositoryActivity search = search("nothing-like-this");
        waitFor("the empty search view", () -> search.getString(R.string.search_empty).equals(RepositoryActivity.noObjects.getText().toString()));
        assertEquals(View.VISIBLE, RepositoryActivity.infoRepo.getVisibility());
    }

    @Test
    public void speedDialTakesAPhotoOrUploadsAFileIntoTheCurrentFolder() throws Exception {
        RepositoryActivity repo = openFolder("Archive", "notes.txt");
        // A file's details seen and closed (Back ends the screen with finish) leave the folder the target
        row(repo, "notes.txt").performClick();
        followStart(repo, DetailsActivity.class).finish();
        // A long press opens the speed dial; click then taps the entry by its label.
        assertTrue(repo.fab.getButton().performLongClick());
        click(repo.fab, repo.getString(R.string.add_photo_repo));
        Intent camera = shadowOf(repo).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // "2" is the same workflow extra with which a preview's Done goes back to the repository.
        assertEquals("2", camera.getStringExtra("call_extra_wf"));

        // 2000 zero bytes in external storage, where SelectActivity lists them.
        File picked = sample(Environment.getExternalStorageDirectory(), "upload.pdf", 2000, "2024-01-01");
        RepositoryActivity after = pickForUpload(repo, picked);
        File stored = new File(work, "repository/Archive/upload.pdf");
        // The upload lands in the current folder on the server.
        waitFor("the upload", stored::isFile);
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(stored.toPath()));
        waitFor("the list with the upload", () -> names(after).equals(List.of("notes.txt", "upload.pdf")));
        // The success snackbar names the uploaded file.
        waitForSnackbar(after, after.getString(R.string.upload_success) + " upload.pdf");
    }

    @Test
    public void uploadTheServerRefusesShowsItsMessage() throws Exception {
        RepositoryActivity repo = openFolder("Archive", "notes.txt");
        // Someone removes the folder on the server meanwhile.
        File archive = new File(work, "repository/Archive");
        // File.delete removes only an empty folder, so the file goes first.
        new File(archive, "notes.txt").delete();
        archive.delete();
        RepositoryActivity after = pickForUpload(repo, sample(Environment.getExternalStorageDirectory(), "refused.pdf", 10, "2024-01-01"));
        // The server's refusal reaches the user as the server worded it.
        waitForSnackbar(after, "Folder not found");
        // The folder is listed again and, since it is gone, shows as empty.
        waitFor("the folder listed again", () -> after.getString(R.string.repofolder_empty).equals(RepositoryActivity.noObjects.getText().toString()));
        assertFalse(new File(archive, "refused.pdf").exists());
        // The pending upload file is cleared to an empty string.
        assertEquals("", CoreFactory.Prefs().getSelectedUploadFile());
    }

    @Test
    public void sharedImageIsUploadedIntoTheChosenFolder() throws Exception {
        writeSettings("demo", "demo123");
        File image = new File(Environment.getExternalStorageDirectory(), "scan.jpg");
        Files.copy(new File(work, "repository/Documents/photo.jpg").toPath(), image.toPath());
        // The authority is the package name plus ".provider"; its roots are resolved afresh after
        // the @Before cleared them.
        Uri uri = FileProvider.getUriForFile(app(), app().getPackageName() + ".provider", image);
        // A share of one JPEG, sent straight to RepositoryActivity.
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app(), RepositoryActivity.class)
                .setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri);
        RepositoryActivity repo = Robolectric.buildActivity(RepositoryActivity.class, send).setup().get();
        waitFor("the root folders", () -> names(repo).equals(List.of("Archive", "Documents")));
        row(repo, "Archive").performClick();
        waitFor("Archive", () -> names(repo).equals(List.of("notes.txt")));
        // A short click on the speed dial uploads the shared file into the folder shown.
        repo.fab.getButton().performClick();
        File stored = new File(work, "repository/Archive/scan.jpg");
        waitFor("the upload", stored::isFile);
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(stored.toPath()));
        // After uploading, RepositoryActivity starts itself again, and that new instance lists the
        // new file.
        RepositoryActivity after = followStart(repo, RepositoryActivity.class);
        waitFor("the list with the upload", () -> names(after).equals(List.of("notes.txt", "scan.jpg")));
    }

    @Test
    public void swipingAFileRowPrintsItThroughThePrintFramework() throws Exception {
        RepositoryActivity repo = openFolder("Documents", "readme.txt");
        // Cleared so that the wait below sees only this swipe's job.
        PrintFramework.adapter = null;
        swipeRight(row(repo, "readme.txt")); // a text file reaches the print framework as a PDF of its text
        waitFor("the text's print job", () -> PrintFramework.adapter != null);
        File text = new File(work, "print-text.pdf");
        // The text's adapter writes its PDF as the spooler would, and onFinish follows as it would
        // after writing.
        write(PrintFramework.adapter, text);
        PrintFramework.adapter.onFinish();
        try (PDDocument printed = Loader.loadPDF(text)) {
            // The PDF holds the text of readme.txt.
            assertTrue(new PDFTextStripper().getText(printed).contains("Stand-in repository of the capture server."));
        }
        row(repo, "Invoices").performClick();
        waitFor("Invoices", () -> names(repo).equals(List.of("invoice-2023-001.pdf")));
        PrintFramework.adapter = null;
        swipeRight(row(repo, "invoice-2023-001.pdf"));
        waitFor("the print job", () -> PrintFramework.adapter != null);
        // The job is named after the file.
        assertEquals("invoice-2023-001.pdf", PrintFramework.name);

        PrintDocumentAdapter adapter = PrintFramework.adapter;
        // The adapter is driven in the spooler's order: onStart, onLayout, onWrite, then onFinish.
        adapter.onStart();
        PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("300", "300 dpi", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        // There are no previous attributes; the layout callback keeps the document info it is
        // given.
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo layout, boolean changed) {
                info[0] = layout;
            }
        }, new Bundle());
        assertEquals("invoice-2023-001.pdf", info[0].getName());
        File output = new File(work, "print-output.pdf");
        PageRange written = write(adapter, output);
        adapter.onFinish();
        // All pages are written, and the bytes must equal the server's PDF, so the file is passed
        // through rather than redrawn.
        assertEquals(PageRange.ALL_PAGES, written);
        assertArrayEquals(Files.readAllBytes(new File(work, "repository/Documents/Invoices/invoice-2023-001.pdf").toPath()),
                Files.readAllBytes(output.toPath()));
        // Finishing must leave no downloaded PDF in the cache folder.
        assertEquals(0, repo.getCacheDir().list((dir, name) -> name.endsWith(".pdf")).length);
    }

    @Test
    public void tappingAFileShowsItsDetailsSharesAndDeletesIt() throws Exception {
        RepositoryActivity repo = openFolder("Documents", "photo.jpg");
        row(repo, "photo.jpg").performClick();
        DetailsActivity details = followStart(repo, DetailsActivity.class);
        // The thumbnail loads later, so the drawable is polled for.
        waitFor("the thumbnail", () -> ((ImageView) details.findViewById(R.id.details_image)).getDrawable() != null);
        // Kept so the PDF's thumbnail can be told apart from it later.
        Drawable photoThumbnail = ((ImageView) details.findViewById(R.id.details_image)).getDrawable();

        details.findViewById(R.id.details_share).performClick();
        Intent[] chooser = new Intent[1];
        // Assigned inside the lambda through a one-element array, because a lambda can't assign to
        // a local variable.
        waitFor("the share chooser", () -> (chooser[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The share link travels as EXTRA_TEXT of the intent wrapped in the chooser.
        String link = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        File photo = new File(work, "repository/Documents/photo.jpg");
        // The link serves the photo's bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(link));

        details.findViewById(R.id.details_stopshare).performClick();
        waitFor("the share withdrawn", () -> details.findViewById(R.id.details_link).getVisibility() == View.GONE);
        // Once the share is withdrawn, the same link returns the server's "Share not found" page.
        assertTrue(new String(fetch(link)).contains("Share not found"));

        details.findViewById(R.id.details_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete returns to the repository list.
        RepositoryActivity list = followStart(details, RepositoryActivity.class);
        assertFalse(photo.exists());
        waitFor("the refreshed list", () -> names(list).equals(List.of("Invoices", "readme.txt")));
        // A toast names the deleted file.
        assertEquals(details.getString(R.string.details_deleted, "photo.jpg"), ShadowToast.getTextOfLatestToast());

        row(list, "Invoices").performClick(); // a PDF's details show its first page
        waitFor("Invoices", () -> names(list).equals(List.of("invoice-2023-001.pdf")));
        row(list, "invoice-2023-001.pdf").performClick();
        ImageView pdfThumbnail = followStart(list, DetailsActivity.class).findViewById(R.id.details_image);
        // Compared by identity: the drawable must differ from the photo's, so a new image was
        // loaded for the PDF.
        waitFor("the PDF's thumbnail", () -> pdfThumbnail.getDrawable() != null && pdfThumbnail.getDrawable() != photoThumbnail);
    }

    /** Splash → Main with the saved user, then the drawer's repository entry. */
    private static RepositoryActivity openRepository() throws Exception {
        // writeSettings saves the user the splash logs in with.
        writeSettings("demo", "demo123");
        MainActivity main = followStart(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        // Opens the repository through the drawer's entry.
        main.getNavigationView().getMenu().performIdentifierAction(R.id.menu_dbms, 0);
        return followStart(main, RepositoryActivity.class);
    }

    /** The repository opened on one of the root's folders, once its list shows the given row. */
    private static RepositoryActivity openFolder(String folder, String shown) throws Exception {
        RepositoryActivity repo = openRepository();
        // Polls until the folder's row is attached, since row can only find attached rows.
        waitFor("the root folders", () -> names(repo).contains(folder));
        row(repo, folder).performClick();
        waitFor(folder, () -> names(repo).contains(shown));
        return repo;
    }

    /** The toolbar's search field submits the query, as a user types it and presses enter. */
    private static RepositoryActivity search(String query) throws Exception {
        RepositoryActivity repo = openRepository();
        waitFor("the root folders", () -> names(repo).equals(List.of("Archive", "Documents")));
        Toolbar toolbar = repo.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
        // Submitting the query starts a new RepositoryActivity for it, which is returned;
        // SearchableFromManifest is what gives the SearchView its searchable info.
        return followStart(repo, RepositoryActivity.class);
    }

    /** The speed-dial's "add file", the file picked in SelectActivity, and the repository it returns to. */
    private static RepositoryActivity pickForUpload(RepositoryActivity repo, File file) throws Exception {
        // A long press opens the speed dial.
        assertTrue(repo.fab.getButton().performLongClick());
        click(repo.fab, repo.getString(R.string.add_file_repo));
        Intent[] next = new Intent[1];
        waitFor("SelectActivity", () -> (next[0] = shadowOf(repo).getNextStartedActivity()) != null);
        // The repository's extra "2" must reach SelectActivity.
        assertEquals("2", next[0].getStringExtra("call_extra_repo"));
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, next[0]).setup().get();
        ListView files = select.findViewById(R.id.directory_list);
        // Items are compared as File objects, so the path must equal the picked file's; the
        // position also serves as the id.
        for (int i = 0; i < files.getCount(); i++) {
            if (file.equals(files.getItemAtPosition(i))) files.performItemClick(null, i, i);
        }
        // Choosing a file returns to a new RepositoryActivity.
        return followStart(select, RepositoryActivity.class);
    }

    /** Has the adapter write all pages into the file, as the print spooler does; the pages it wrote. */
    private static PageRange write(PrintDocumentAdapter adapter, File output) throws Exception {
        PageRange[] written = new PageRange[1];
        try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(output,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE)) {
            // The descriptor is closed as soon as onWrite returns, so this helper expects the
            // adapter to write and call back before returning.
            adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            // Only the first range is kept.
                            written[0] = pages[0];
                        }
                    });
        }
        return written[0];
    }

    /** Drags the row to its right end, as a finger does. */
    private static void swipeRight(View row) {
        // The event times grow with x, so the moves read as one swipe.
        long now = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // The finger goes down 5 px in, moves right in 20 px steps up to the row's width, and
        // lifts at the edge 500 ms later. For example, a 1080 px row gets 53 moves, the last at
        // 1065.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int x = 25; x <= row.getWidth(); x += 20) {
            row.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, row.getWidth(), y, 0));
    }

    private static void pullToRefresh(RepositoryActivity repo) throws Exception {
        // mListener is the private listener the app set; calling its onRefresh runs the refresh
        // without a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(repo.findViewById(R.id.swipecontent_repo))).onRefresh();
    }

    private static File sample(File folder, String name, int size, String date) throws Exception {
        File file = new File(folder, name);
        // The file holds size zero bytes.
        Files.write(file.toPath(), new byte[size]);
        // java.sql.Date.valueOf reads yyyy-mm-dd as local midnight, which becomes the file's
        // modification time.
        file.setLastModified(java.sql.Date.valueOf(date).getTime());
        return file;
    }

    /** A file the stand-in serves at the link, fetched with a client that trusts its certificate as the app does. */
    private static byte[] fetch(String link) throws Exception {
        java.net.URL url = new java.net.URL(link);
        HttpClient client = new HttpClient();
        // The protocol goes on this client's host configuration only, not into the static registry
        // the @Before clears.
        client.getHostConfiguration().setHost(url.getHost(), url.getPort(), new Protocol("https",
                (ProtocolSocketFactory) new EasySSLProtocolSocketFactory(SSLProtocols.Default), url.getPort()));
        // Only the link's path is requested, so a query part would not be sent.
        GetMethod get = new GetMethod(url.getPath());
        // The status is not checked, so an error page's body is returned like any other; the
        // withdrawn-share check relies on this.
        client.executeMethod(get);
        return get.getResponseBody();
    }

    /** The names on the rows the list shows now. */
    private static List<String> names(RepositoryActivity repo) {
        List<String> names = new ArrayList<>();
        // The list is linLayObject's first child; when that child is not a RecyclerView, as with
        // an empty view, no names are returned.
        View list = repo.linLayObject.getChildAt(0);
        // Only rows currently attached are read, in their on-screen order.
        for (int i = 0; list instanceof RecyclerView && i < ((ViewGroup) list).getChildCount(); i++) {
            names.add(text(((ViewGroup) list).getChildAt(i), R.id.text_object));
        }
        return names;
    }

    private static View row(RepositoryActivity repo, String name) {
        // A row matches only when its text_object label is exactly equal to the name, and no match
        // fails the test.
        ViewGroup list = (ViewGroup) repo.linLayObject.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.text_object))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // The resource id that Robolectric's shadow recorded as the drawable's source.
        return shadowOf(((ImageView) row.findViewById(R.id.image_object)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the speed-dial entry with this label. */
    private static void click(ViewGroup root, String label) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // The search is depth-first, and the click goes to the label's parent, which is the
            // whole speed-dial entry.
            if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                ((View) child.getParent()).performClick();
                return;
            } else if (child instanceof ViewGroup) {
                click((ViewGroup) child, label);
            }
        }
    }

    /** Waits for the activity's Snackbar with this text; the clock runs on, so one shown before goes as it would. */
    private static void waitForSnackbar(Activity activity, String text) throws InterruptedException {
        waitFor("the message " + text, () -> {
            // Each poll moves Robolectric's clock on by 100 ms, so a snackbar shown earlier times
            // out and the awaited one can appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Material's snackbar text view, looked up from the window's decor view.
            TextView shown = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            return shown != null && text.equals(shown.getText().toString());
        });
    }

    /** Robolectric's SearchManager has no searchable info; this one reads the manifest's, as Android does. */
    @Implements(SearchManager.class)
    public static class SearchableFromManifest {
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName component) throws Exception {
            PackageManager packages = app().getPackageManager();
            // GET_META_DATA loads the activity's meta-data, including the "android.app.searchable"
            // XML entry.
            ActivityInfo activity = packages.getActivityInfo(component, PackageManager.GET_META_DATA);
            // getActivityMetaData is a hidden static method of SearchableInfo, reached by
            // reflection.
            Method read = SearchableInfo.class.getDeclaredMethod("getActivityMetaData", Context.class, XmlPullParser.class, ComponentName.class);
            read.setAccessible(true);
            return (SearchableInfo) read.invoke(null, app(), activity.loadXmlMetaData(packages, "android.app.searchable"), component);
        }
    }

    /** Robolectric's PrintManager has no print service; this one keeps the job for the test to run as the spooler does. */
    @Implements(PrintManager.class)
    public static class PrintFramework {
        static String name;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            // Static so the tests can read them; each call overwrites both.
            name = printJobName;
            adapter = documentAdapter;
            // No job is returned and none runs, so the adapter stays unused until the test drives
            // it.
            return null;
        }
    }
}
