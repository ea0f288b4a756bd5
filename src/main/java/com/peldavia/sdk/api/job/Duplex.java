/*
 * Sides and feed modes for a job as fixed constants, each created once from its field name and an
 * ordinal from 1 to 18 in declaration order.
 */
package com.peldavia.sdk.api.job;

public class Duplex extends com.peldavia.sdk.api.runtime.Enum {
	public static final Duplex Auto = new Duplex("Auto",1);
	public static final Duplex AutoDuplex = new Duplex("AutoDuplex",2);
	public static final Duplex Simplex = new Duplex("Simplex",3);
	public static final Duplex ADF = new Duplex("ADF",4);
	public static final Duplex ADFDuplex = new Duplex("ADFDuplex",5);
	public static final Duplex DuplexShort = new Duplex("DuplexShort",6);
	public static final Duplex DuplexLong = new Duplex("DuplexLong",7);
	public static final Duplex Platen = new Duplex("Platen",8);
	public static final Duplex Flatbed = new Duplex("Flatbed",9);
	public static final Duplex ADFFront = new Duplex("ADFFront",10);
	public static final Duplex ADFRear = new Duplex("ADFRear",11);
	public static final Duplex Sheetfed = new Duplex("Sheetfed",12);
	public static final Duplex Book = new Duplex("Book",13);
	/**
	 * The field shares the class name, but new Duplex(...) still names the type, so later
	 * constants compile.
	 */
	public static final Duplex Duplex = new Duplex("Duplex",14);
	public static final Duplex DuplexTumble = new Duplex("DuplexTumble",15);
	/**
	 * Default carries ordinal 16 here but 1 in Collate, so the ordinal alone does not mark a
	 * default across these types.
	 */
	public static final Duplex Default = new Duplex("Default",16);
	public static final Duplex None = new Duplex("None",17);
	public static final Duplex Flip = new Duplex("Flip",18);
	protected Duplex(String name, int ordinal) {
		super(name, ordinal);
	}
}
