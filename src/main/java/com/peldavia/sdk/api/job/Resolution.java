/*
 * Resolutions as fixed constants, each built from its field name and an ordinal from 1 to 8.
 */
package com.peldavia.sdk.api.job;

public class Resolution extends com.peldavia.sdk.api.runtime.Enum {	
	public static final Resolution Resolution75 = new Resolution("Resolution75",1);
	public static final Resolution Resolution100 = new Resolution("Resolution100",2);
	public static final Resolution Resolution150 = new Resolution("Resolution150",3);
	public static final Resolution Resolution200 = new Resolution("Resolution200",4);
	/**
	 * The ordinal is a position, not the dots per inch: Resolution300 has ordinal 5.
	 */
	public static final Resolution Resolution300 = new Resolution("Resolution300",5);
	public static final Resolution Resolution400 = new Resolution("Resolution400",6);
	public static final Resolution Resolution600 = new Resolution("Resolution600",7);	
	/**
	 * The one two-part value comes last with ordinal 8, after the single values that rise from 75
	 * to 600.
	 */
	public static final Resolution Resolution200x400 = new Resolution("Resolution200x400",8);
	
	
	protected Resolution(String name, int ordinal) {
		super(name, ordinal);
	}
}
