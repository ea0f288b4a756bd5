/*
 * Lists the scan output file types as shared ScanFileType instances, each holding a name equal to
 * its field name and an index from 1 to 8.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class ScanFileType extends Enum {

    public static final ScanFileType Auto = new ScanFileType("Auto", 1);
    public static final ScanFileType CompactPDF = new ScanFileType("CompactPDF", 2);
    public static final ScanFileType PDF = new ScanFileType("PDF", 3);
    public static final ScanFileType TIFF = new ScanFileType("TIFF", 4);
    public static final ScanFileType PCL5 = new ScanFileType("PCL5", 5);
    public static final ScanFileType PCL6 = new ScanFileType("PCL6", 6);
    public static final ScanFileType PS = new ScanFileType("PS", 7);
    public static final ScanFileType TEXT = new ScanFileType("TEXT", 8);

    /**
     * Protected, so only this package and subclasses can add values.
     */
    protected ScanFileType(String name, int index) {
        super(name, index);
    }
}
