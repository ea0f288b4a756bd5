/*
 * Collation choices as fixed constants, each handing its field name and an ordinal from 1 to 3 to
 * the runtime Enum base.
 */
package com.peldavia.sdk.api.job;

public class Collate extends com.peldavia.sdk.api.runtime.Enum {
	public static final Collate Default = new Collate("Default",1);
	public static final Collate Collated = new Collate("Collated",2);
	public static final Collate Uncollated = new Collate("Uncollated",3);
	
	
	protected Collate(String name, int ordinal) {
		super(name, ordinal);
	}
}
