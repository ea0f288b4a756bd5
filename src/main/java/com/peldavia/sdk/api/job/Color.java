/*
 * Print color modes as fixed constants, each built at class load from its field name and an
 * ordinal rising by one from 1 to 15 in declaration order.
 */
package com.peldavia.sdk.api.job;

public class Color extends com.peldavia.sdk.api.runtime.Enum {
	public static final Color Auto = new Color("Auto",1);
	public static final Color BlackWhite = new Color("BlackWhite",2);
	public static final Color Grayscale4 = new Color("Grayscale4",3);
	public static final Color Grayscale8 = new Color("Grayscale8",4);
	/**
	 * A field may share its class's name; in new Color(...) the name is read as a type, so the
	 * constants declared after this one still build.
	 */
	public static final Color Color = new Color("Color",5);
	public static final Color AutoBlackWhite = new Color("AutoBlackWhite",6);
	public static final Color Default = new Color("Default",7);
	public static final Color AutoColor = new Color("AutoColor",8);
	public static final Color Mono = new Color("Mono",9);
	public static final Color BlackBlue = new Color("BlackBlue",10);
	public static final Color BlackCyan = new Color("BlackCyan",11);
	public static final Color BlackGreen = new Color("BlackGreen",12);
	public static final Color BlackMagenta = new Color("BlackMagenta",13);
	public static final Color BlackRed = new Color("BlackRed",14);
	public static final Color BlackYellow = new Color("BlackYellow",15);
	protected Color(String name, int ordinal) {
		super(name, ordinal);
	}
}
