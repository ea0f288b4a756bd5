/*
 * Output document formats as fixed constants, each handing its field name and an ordinal from 1 to
 * 8 to the Enum base.
 */
package com.peldavia.sdk.api.job;

public class Format extends com.peldavia.sdk.api.runtime.Enum {
	public static final Format Auto = new Format("Auto",1);
	public static final Format CompactPDF = new Format("CompactPDF",2);
	public static final Format PDF = new Format("PDF",3);
	public static final Format TIFF = new Format("TIFF",4);
	public static final Format PCL5 = new Format("PCL5",5);
	public static final Format PCL6 = new Format("PCL6",6);
	public static final Format PS = new Format("PS",7);
	public static final Format TEXT = new Format("TEXT",8);
	/**
	 * Protected, so new formats can be made only in this package or a subclass.
	 */
	protected Format(String name, int ordinal) {
		super(name, ordinal);
	}
}
