/*
 * Publishes a single fixed printer for the print service. The printer is added without
 * capabilities when discovery starts, and added again with full capabilities when the system
 * starts tracking its state. The printer ID comes from the owning service and is built from the
 * PRINTER name, which is also shown in both additions. The other callbacks only log.
 */
package com.peldavia.printer;

import android.print.PrintAttributes;
import android.print.PrinterCapabilitiesInfo;
import android.print.PrinterId;
import android.print.PrinterInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PrinterDiscoverySession  extends android.printservice.PrinterDiscoverySession {

    private String local_TAG = "PrinterDiscoverySession";
    private static final String PRINTER = "e-BRIDGE Capture & Store Cloud Printer";
    /**
     * Held only so that generatePrinterId, a PrintService method, can be called during discovery.
     */
    private MobilePrintService printService;

    public PrinterDiscoverySession(MobilePrintService printService) {
        Log.d("e-BridgeCapture&Store", this.local_TAG + " >> PrinterDiscoverySession ");
        this.printService = printService;
    }

    @Override
    public void onStartPrinterDiscovery(List<PrinterId> priorityList) {
        Log.d("e-BridgeCapture&Store",  this.local_TAG + " >> On start Printer Discovery");
        // The ID is derived from the fixed name, so every discovery yields the same printer ID,
        // which the system passes back when it starts tracking the printer.
        PrinterId id = printService.generatePrinterId(PRINTER);
        // Built without capabilities, which are supplied only once state tracking starts.
        PrinterInfo printer = new PrinterInfo.Builder(id, PRINTER,
                PrinterInfo.STATUS_IDLE).build();

        List<PrinterInfo> printers = new ArrayList<>();
        printers.add(printer);
        addPrinters(printers);
    }

    @Override
    public void onStopPrinterDiscovery() {
        Log.d("e-BridgeCapture&Store",  this.local_TAG + " >> On stop printer discovery");
    }

    @Override
    public void onValidatePrinters(List<PrinterId> printerIds) {
        Log.d("e-BridgeCapture&Store",  this.local_TAG + " >> On validate printers");
    }

    @Override
    public void onStartPrinterStateTracking(PrinterId printerId) {
        Log.d("e-BridgeCapture&Store",  this.local_TAG + " >> Start Printer State Tracking");

// Create the PrinterInfo object to be updated
// with the printer's status and capabilities.
        // The printer is added again under the same ID, this time with capabilities, which the
        // system needs before it can offer print options for the tracked printer.
        PrinterInfo.Builder builder =
                new PrinterInfo.Builder(printerId, PRINTER, PrinterInfo.STATUS_IDLE);

// Populate the capabilities and the attributes of the
// tracked printer.
        PrinterCapabilitiesInfo.Builder capBuilder =
                new PrinterCapabilitiesInfo.Builder(printerId);
        // A4 is the default media size, and the seven sizes after it are offered but not
        // preselected.
        capBuilder.addMediaSize(PrintAttributes.MediaSize.ISO_A4, true);
        capBuilder.addMediaSize(PrintAttributes.MediaSize.ISO_A3, false);
        capBuilder.addMediaSize(PrintAttributes.MediaSize.ISO_A5, false);
        capBuilder.addMediaSize(PrintAttributes.MediaSize.NA_LEGAL, false);
        capBuilder.addMediaSize(PrintAttributes.MediaSize.NA_LETTER, false);
        capBuilder.addMediaSize(PrintAttributes.MediaSize.NA_TABLOID, false);
        capBuilder.addMediaSize(PrintAttributes.MediaSize.JIS_B4, false);
        capBuilder.addMediaSize(PrintAttributes.MediaSize.JIS_B5, false);
        // A single resolution of 360 by 360 dpi, which is also the default.
        capBuilder.addResolution(new PrintAttributes.Resolution("Default", "Default", 360, 360), true);
        // The second setColorModes call sets the same supported modes again and replaces the
        // default, so monochrome ends up as the default.
        capBuilder.setColorModes(PrintAttributes.COLOR_MODE_COLOR | PrintAttributes.COLOR_MODE_MONOCHROME,
                PrintAttributes.COLOR_MODE_COLOR);
        capBuilder.setColorModes(PrintAttributes.COLOR_MODE_COLOR | PrintAttributes.COLOR_MODE_MONOCHROME,
                PrintAttributes.COLOR_MODE_MONOCHROME);
        // Zero minimum margins, so content may extend to the page edges.
        capBuilder.setMinMargins(PrintAttributes.Margins.NO_MARGINS);
        // All three duplex modes are supported, with one-sided printing as the default.
        capBuilder.setDuplexModes(PrintAttributes.DUPLEX_MODE_LONG_EDGE | PrintAttributes.DUPLEX_MODE_SHORT_EDGE | PrintAttributes.DUPLEX_MODE_NONE,
                PrintAttributes.DUPLEX_MODE_NONE);
        builder.setCapabilities(capBuilder.build());

        PrinterInfo printer = builder.build();
        List<PrinterInfo> printers = new ArrayList<>();
        printers.add(printer);
        // Adding a printer whose ID is already present updates it, so this replaces the entry from
        // discovery with one that carries capabilities.
        addPrinters(printers);
    }

    @Override
    public void onStopPrinterStateTracking(PrinterId printerId) {
        Log.d("e-BridgeCapture&Store",  this.local_TAG + " >> On stop printer state tracking");
    }

    @Override
    public void onDestroy() {
        Log.d("e-BridgeCapture&Store",  this.local_TAG + " >> On destroy");
    }

}
