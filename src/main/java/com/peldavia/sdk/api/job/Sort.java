/*
 * Sort choices as three fixed constants with ordinals 1 to 3; the field Sort shares the class
 * name, which Java allows.
 */
package com.peldavia.sdk.api.job;

public class Sort extends com.peldavia.sdk.api.runtime.Enum {
	public static final Sort Default = new Sort("Default",1);
	public static final Sort Group = new Sort("Group",2);
	public static final Sort Sort = new Sort("Sort",3);
	protected Sort(String name, int ordinal) {
		super(name, ordinal);
	}
}
