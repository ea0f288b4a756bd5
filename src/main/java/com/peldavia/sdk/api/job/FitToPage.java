/*
 * Page-scaling choices as fixed constants, each given its field name and an ordinal from 1 to 7.
 */
package com.peldavia.sdk.api.job;

public class FitToPage extends com.peldavia.sdk.api.runtime.Enum {
	public static final FitToPage Default = new FitToPage("Default",1);
	/**
	 * True and False are objects of this class, not booleans, so compare them as constants.
	 */
	public static final FitToPage True = new FitToPage("True",2);
	public static final FitToPage False = new FitToPage("False",3);
	public static final FitToPage Fill = new FitToPage("Fill",4);
	public static final FitToPage Fit = new FitToPage("Fit",5);
	public static final FitToPage None = new FitToPage("None",6);
	public static final FitToPage ShrinkOnly = new FitToPage("ShrinkOnly",7);
	protected FitToPage(String name, int ordinal) {
		super(name, ordinal);
	}
}
