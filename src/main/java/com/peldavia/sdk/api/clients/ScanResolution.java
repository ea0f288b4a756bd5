/*
 * Holds the selectable scan resolutions as eight shared ScanResolution instances, indexed 1 (R75)
 * to 8 (R200x400) in declaration order.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class ScanResolution extends Enum {

    public static final ScanResolution R75 = new ScanResolution("R75", 1);
    public static final ScanResolution R100 = new ScanResolution("R100", 2);
    public static final ScanResolution R150 = new ScanResolution("R150", 3);
    public static final ScanResolution R200 = new ScanResolution("R200", 4);
    public static final ScanResolution R300 = new ScanResolution("R300", 5);
    public static final ScanResolution R400 = new ScanResolution("R400", 6);
    public static final ScanResolution R600 = new ScanResolution("R600", 7);
    /**
     * R200x400 is the only entry whose name is not a single number; it still takes the next index,
     * 8, after R600 at 7.
     */
    public static final ScanResolution R200x400 = new ScanResolution("R200x400", 8);

    protected ScanResolution(String name, int index) {
        super(name, index);
    }
}
