/*
 * Defines the fixed set of ScanColor constants, each built once in a static field with a name
 * string equal to its field name and an integer index. Callers compare against these shared
 * instances rather than creating new ones, since the constructor is protected.
 */
package com.peldavia.sdk.api.clients;

import com.peldavia.sdk.api.runtime.Enum;

public class ScanColor extends Enum {

    /**
     * Indices are literals and run from 1 (Auto) to 15 (BlackYellow) without gaps; a new constant
     * should take 16 to keep them unique.
     */
    public static final ScanColor Auto = new ScanColor("Auto", 1);
    public static final ScanColor BlackWhite = new ScanColor("BlackWhite", 2);
    public static final ScanColor Grayscale4 = new ScanColor("Grayscale4", 3);
    public static final ScanColor Grayscale8 = new ScanColor("Grayscale8", 4);
    public static final ScanColor Color = new ScanColor("Color", 5);
    public static final ScanColor AutoBlackWhite = new ScanColor("AutoBlackWhite", 6);
    public static final ScanColor Default = new ScanColor("Default", 7);
    public static final ScanColor AutoColor = new ScanColor("AutoColor", 8);
    public static final ScanColor Mono = new ScanColor("Mono", 9);
    public static final ScanColor BlackBlue = new ScanColor("BlackBlue", 10);
    public static final ScanColor BlackCyan = new ScanColor("BlackCyan", 11);
    public static final ScanColor BlackGreen = new ScanColor("BlackGreen", 12);
    public static final ScanColor BlackMagenta = new ScanColor("BlackMagenta", 13);
    public static final ScanColor BlackRed = new ScanColor("BlackRed", 14);
    public static final ScanColor BlackYellow = new ScanColor("BlackYellow", 15);

    protected ScanColor(String name, int index) {
        super(name, index);
    }
    }
