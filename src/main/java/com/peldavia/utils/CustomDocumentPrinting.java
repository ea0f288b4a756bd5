/*
 * Print adapter that passes an existing file on disk to the Android print framework unchanged.
 * onLayout reports a document named after name, and onWrite copies the bytes at path into the
 * destination descriptor and reports all pages written. onFinish deletes that file, so path must
 * point at a copy that may be thrown away. The public isPrinting flag lets callers see whether
 * layout or write was cancelled.
 */
package com.peldavia.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CustomDocumentPrinting extends PrintDocumentAdapter {

    private PrintedPdfDocument mPdfDocument;
    private View parent;
    private Context context;
    private int pageHeight;
    private int pageWidth;
    private String path;
    private int pages;
    private String name;
    /**
     * Starts true and is cleared only by a cancellation seen in onLayout or onWrite; nothing here
     * sets it back.
     */
    public boolean isPrinting = true;

    public CustomDocumentPrinting(Context context, View parent, int pages, String path, String name) {
        this.parent = parent;
        this.context = context;
        this.pages = pages;
        this.path = path;
        this.name = name;
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // Both streams start null so the finally block closes only the ones that were actually
        // opened.
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(this.path);
            output = new FileOutputStream(destination.getFileDescriptor());
            // Copies in 1 KB chunks until read returns -1 at end of file.
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
            // Cancellation is checked only after the whole file has been copied, so a cancel
            // during copying still runs the full copy but then reports onWriteCancelled instead of
            // finished.
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
                isPrinting = false;
                return;
            }
            // The requested page ranges are not consulted; the file is passed through whole, so
            // all pages are reported written.
            callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
        } catch (FileNotFoundException fnf) {
            Log.d("Error", "DocumentPrinting >> Catched FileNotFoundException: "+fnf.getMessage());
            Log.getStackTraceString(fnf);
            callback.onWriteFailed(fnf.getMessage());
        } catch (Exception ex) {
            Log.d("Error", "Document Printing >> Catched Exception: "+ex.getMessage());
            Log.getStackTraceString(ex);
            callback.onWriteFailed(ex.getMessage());
        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every call that is not cancelled reports the layout as changed, with content type document
     * and no page count set.
     */
    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle metadata) {
        // Respond to cancellation request
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            isPrinting = false;
            return;
        }
        // Return print information to print framework
        PrintDocumentInfo info = new PrintDocumentInfo
                .Builder(name)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // Content layout reflow is complete
        callback.onLayoutFinished(info, true /* layout changed */);
    }

    @Override
    public void onFinish() {
        Log.d("e-BridgeCapture&Store", "RepositoryActivity >> Print Finish");
        // The source file is removed when the job ends, whether it printed, failed or was
        // cancelled, so a later print of the same path finds no file and onWrite fails with
        // FileNotFoundException.
        File file = new File(this.path);
        if (file.exists()) file.delete();
    }
}
