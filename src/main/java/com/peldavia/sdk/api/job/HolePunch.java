/*
 * Hole-punch choices as fixed constants, each built once from its field name and an ordinal from 1
 * to 7.
 */
package com.peldavia.sdk.api.job;

public class HolePunch extends com.peldavia.sdk.api.runtime.Enum {
	public static final HolePunch Default = new HolePunch("Default",1);
	public static final HolePunch CenterTop = new HolePunch("CenterTop",2);
	public static final HolePunch MiddleLeft = new HolePunch("MiddleLeft",3);
	/**
	 * None sits at ordinal 4, between the positions and the hole counts, so the ordinals do not
	 * group positions apart from hole counts.
	 */
	public static final HolePunch None = new HolePunch("None",4);
	public static final HolePunch TwoHole = new HolePunch("TwoHole",5);
	public static final HolePunch ThreeHole = new HolePunch("ThreeHole",6);
	public static final HolePunch FourHole = new HolePunch("FourHole",7);
	protected HolePunch(String name, int ordinal) {
		super(name, ordinal);
	}
}
