/*
 * Holds the image settings of an object, with five settings each kept as a two-slot array: one
 * slot for a customizable flag and one for the chosen value. Alongside each setting is a string of
 * available options, plus one overall customizable flag. The getters and setters pair up by slot:
 * the plain accessors use index 1 and the "Customizable" accessors use index 0. The getters and
 * setters only store and return what they are given, without validating or interpreting it.
 */
package com.peldavia.objects.impl;

public final class Image implements com.peldavia.objects.Image {
    /**
     * Slot 0 is the customizable flag and slot 1 is the value; both start at 0, as do the other
     * four arrays.
     */
    private int[] type = new int[2];
    private int[] colors = new int[2];
    private int[] resolution = new int[2];
    private int[] sides = new int[2];
    private int[] size = new int[2];
    /**
     * Starts at 1, unlike the per-setting flags, which start at 0.
     */
    private int customizable = 1;
    /**
     * The available-option strings start empty rather than null, so their getters never return
     * null unless null is set explicitly.
     */
    private String typeAvailable = "";
    private String colorsAvailable = "";
    private String sidesAvailable = "";
    private String sizeAvailable = "";
    private String resolutionAvailable = "";

    /**
     * Package-private, so instances can only be created by code in this package.
     */
    Image() {
    }

    /**
     * Reads slot 1, the value, not the customizable flag.
     */
    public int getType() {
        return this.type[1];
    }

    public int getColors() {
        return this.colors[1];
    }

    public int getResolution() {
        return this.resolution[1];
    }

    public int getSides() {
        return this.sides[1];
    }

    public int getSize() {
        return this.size[1];
    }

    /**
     * Reads slot 0, the flag written by setTypeCustomizable; the other Customizable getters mirror
     * this.
     */
    public int getTypeCustomizable() {
        return this.type[0];
    }

    public int getColorsCustomizable() {
        return this.colors[0];
    }

    public int getResolutionCustomizable() {
        return this.resolution[0];
    }

    public int getSidesCustomizable() {
        return this.sides[0];
    }

    public int getSizeCustomizable() {
        return this.size[0];
    }

    public int getCustomizable() {
        return this.customizable;
    }

    public void setTypeCustomizable(int type) {
        this.type[0] = type;
    }

    public void setColorsCustomizable(int colors) {
        this.colors[0] = colors;
    }

    public void setResolutionCustomizable(int resolution) {
        this.resolution[0] = resolution;
    }

    public void setSidesCustomizable(int sides) {
        this.sides[0] = sides;
    }

    public void setSizeCustomizable(int size) {
        this.size[0] = size;
    }

    /**
     * Writes slot 1 and leaves the flag in slot 0 untouched.
     */
    public void setType(int type) {
        this.type[1] = type;
    }

    public void setColors(int colors) {
        this.colors[1] = colors;
    }

    public void setResolution(int resolution) {
        this.resolution[1] = resolution;
    }

    public void setSides(int sides) {
        this.sides[1] = sides;
    }

    public void setSize(int size) {
        this.size[1] = size;
    }

    public void setCustomizable(int customizable) {
        this.customizable = customizable;
    }

    public String getTypeAvailable() {
        return this.typeAvailable;
    }

    public String getColorsAvailable() {
        return this.colorsAvailable;
    }

    public String getResolutionAvailable() {
        return this.resolutionAvailable;
    }

    public String getSidesAvailable() {
        return this.sidesAvailable;
    }

    public String getSizeAvailable() {
        return this.sizeAvailable;
    }

    public void setTypeAvailable(String type) {
        this.typeAvailable = type;
    }

    public void setColorsAvailable(String colors) {
        this.colorsAvailable = colors;
    }

    public void setResolutionAvailable(String resolution) {
        this.resolutionAvailable = resolution;
    }

    public void setSidesAvailable(String sides) {
        this.sidesAvailable = sides;
    }

    public void setSizeAvailable(String size) {
        this.sizeAvailable = size;
    }
}
