/*
 * Enumerates the scan content types as eleven shared ScanType instances, indexed 1 (Auto) through
 * 11 (Halftone) in declaration order, each with a name string equal to its field name.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class ScanType extends Enum {

    public static final ScanType Auto = new ScanType("Auto", 1);
    public static final ScanType Text = new ScanType("Text", 2);
    public static final ScanType TextAndPhoto = new ScanType("TextAndPhoto", 3);
    public static final ScanType Printed = new ScanType("Printed", 4);
    public static final ScanType Mixed = new ScanType("Mixed", 5);
    public static final ScanType Photo = new ScanType("Photo", 6);
    public static final ScanType Graphics = new ScanType("Graphics", 7);
    public static final ScanType LineArt = new ScanType("LineArt", 8);
    public static final ScanType Glossy = new ScanType("Glossy", 9);
    /**
     * Default sits at 10 and Halftone follows at 11, so Default is neither the first nor the last
     * index.
     */
    public static final ScanType Default = new ScanType("Default", 10);
    public static final ScanType Halftone = new ScanType("Halftone", 11);

    protected ScanType(String name, int index) {
        super(name, index);
    }

}
