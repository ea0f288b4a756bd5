/*
 * Enumerates the ScanSides choices as twenty shared instances, each passing its field name and a
 * literal index to the Enum base class. The indices are 1 to 20 in declaration order, so the index
 * alone tells the constants apart; Auto holds 1 and Default holds 16.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class ScanSides extends Enum {

    public static final ScanSides Auto = new ScanSides("Auto", 1);
    public static final ScanSides AutoDuplex = new ScanSides("AutoDuplex", 2);
    public static final ScanSides Simplex = new ScanSides("Simplex", 3);
    public static final ScanSides ADF = new ScanSides("ADF", 4);
    public static final ScanSides ADFDuplex = new ScanSides("ADFDuplex", 5);
    public static final ScanSides DuplexShort = new ScanSides("DuplexShort", 6);
    public static final ScanSides DuplexLong = new ScanSides("DuplexLong", 7);
    public static final ScanSides Platen = new ScanSides("Platen", 8);
    public static final ScanSides Flatbed = new ScanSides("Flatbed", 9);
    public static final ScanSides ADFFront = new ScanSides("ADFFront", 10);
    public static final ScanSides ADFRear = new ScanSides("ADFRear", 11);
    public static final ScanSides Sheetfed = new ScanSides("Sheetfed", 12);
    public static final ScanSides Book = new ScanSides("Book", 13);
    public static final ScanSides Duplex = new ScanSides("Duplex", 14);
    public static final ScanSides DuplexTumble = new ScanSides("DuplexTumble", 15);
    public static final ScanSides Default = new ScanSides("Default", 16);
    public static final ScanSides None = new ScanSides("None", 17);
    public static final ScanSides Flip = new ScanSides("Flip", 18);
    public static final ScanSides Spread = new ScanSides("Spread", 19);
    /**
     * Thumble is spelled the same in the field and the name string, so any code matching on the
     * name sees exactly that text.
     */
    public static final ScanSides Thumble = new ScanSides("Thumble", 20);
    
    /**
     * Protected constructor, so outside code reuses the constants above.
     */
    protected ScanSides(String name, int index) {
        super(name, index);
    }
}
