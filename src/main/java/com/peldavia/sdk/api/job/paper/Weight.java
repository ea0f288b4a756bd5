/*
 * Fixed constants for paper weights, each built from its field name and an ordinal from 1 to 8,
 * with Normal first.
 */
package com.peldavia.sdk.api.job.paper;

/**
 * 
 * Represents the weight of the paper to use
 */
public class Weight extends com.peldavia.sdk.api.runtime.Enum {
	public static final Weight Normal = new Weight("Normal",1);
	public static final Weight Thin = new Weight("Thin",2);
	public static final Weight Thin2 = new Weight("Thin2",3);
	public static final Weight Thin3 = new Weight("Thin3",4);
	public static final Weight Thick = new Weight("Thick",5);
	public static final Weight Thick2 = new Weight("Thick2",6);
	public static final Weight Thick3 = new Weight("Thick3",7);
	/**
	 * Other, last at 8, is the one value outside the thin and thick steps.
	 */
	public static final Weight Other = new Weight("Other",8);
	
	protected Weight(String name, int ordinal) {
		super(name, ordinal);
	}
}
