/*
 * Fold choices as fixed constants, each built from its field name and an ordinal from 1 to 7 in
 * declaration order.
 */
package com.peldavia.sdk.api.job;

public class Fold extends com.peldavia.sdk.api.runtime.Enum {
	public static final Fold Default = new Fold("Default",1);
	public static final Fold Center = new Fold("Center",2);
	public static final Fold None = new Fold("None",3);
	public static final Fold HalfFold = new Fold("HalfFold",4);
	public static final Fold CenterStapleAndFold = new Fold("CenterStapleAndFold",5);
	public static final Fold TriFold = new Fold("TriFold",6);
	public static final Fold ZFold = new Fold("ZFold",7);
	/**
	 * Protected, so only subclasses and this package can make further values.
	 */
	protected Fold(String name, int ordinal) {
		super(name, ordinal);
	}
}
