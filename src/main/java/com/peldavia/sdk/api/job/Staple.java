/*
 * Finishing choices for stapling, stitching and binding as fixed constants, each built from its
 * field name and an ordinal rising by one from 1 to 25 in declaration order.
 */
package com.peldavia.sdk.api.job;

public class Staple extends com.peldavia.sdk.api.runtime.Enum {
	public static final Staple Default = new Staple("Default",1);
	public static final Staple None = new Staple("None",2);
	/**
	 * The field shares the class name, but new Staple(...) still reads as the type, so later
	 * constants compile.
	 */
	public static final Staple Staple = new Staple("Staple",3);
	public static final Staple TopLeft = new Staple("TopLeft",4);
	public static final Staple BottomLeft = new Staple("BottomLeft",5);
	public static final Staple TopRight = new Staple("TopRight",6);
	public static final Staple BottomRight = new Staple("BottomRight",7);
	public static final Staple DualLeft = new Staple("DualLeft",8);
	public static final Staple DualRight = new Staple("DualRight",9);
	public static final Staple DualTop = new Staple("DualTop",10);
	public static final Staple DualBottom = new Staple("DualBottom",11);
	/**
	 * Punch here is a Staple value, a separate object of a different class from any HolePunch
	 * constant.
	 */
	public static final Staple Punch = new Staple("Punch",12);
	public static final Staple Cover = new Staple("Cover",13);
	public static final Staple Bind = new Staple("Bind",14);
	public static final Staple SaddleStich = new Staple("SaddleStich",15);
	public static final Staple EdgeStich = new Staple("EdgeStich",16);
	public static final Staple EdgeStichLeft = new Staple("EdgeStichLeft",17);
	public static final Staple EdgeStichRight = new Staple("EdgeStichRight",18);
	public static final Staple EdgeStichTop = new Staple("EdgeStichTop",19);
	public static final Staple EdgeStichBottom = new Staple("EdgeStichBottom",20);


	/**
	 * Numbering continues from EdgeStichBottom's 20 across the blank lines, so Right1Point is 21.
	 */
	public static final Staple Right1Point = new Staple("Right1Point",21);
	public static final Staple Left1Point = new Staple("Left1Point",22);
	public static final Staple Any2Point = new Staple("Any2Point",23);
	public static final Staple Center = new Staple("Center",24);
	public static final Staple Thru = new Staple("Thru",25);
	protected Staple(String name, int ordinal) {
		super(name, ordinal);
	}	
}
