/*
 * Job settings a policy rule can target, each built with a name and an ordinal passed to the base
 * class; the protected constructor limits new values to this package and subclasses.
 */
package com.peldavia.sdk.api.policy;

public class RuleJobType extends com.peldavia.sdk.api.runtime.Enum
{
	protected RuleJobType(String name, int ordinal)
	{
		super(name, ordinal);
	}
	
	public static final RuleJobType Color = new RuleJobType("Color", 0);
	public static final RuleJobType Copies = new RuleJobType("Copies", 1);
	public static final RuleJobType Duplex = new RuleJobType("Duplex", 2);
	public static final RuleJobType FitToPage = new RuleJobType("FitToPage", 3);
	public static final RuleJobType Pages = new RuleJobType("Pages", 4);
	/**
	 * Ordinals do not follow declaration order: PaperType takes 9 though declared before Size at
	 * 5, so anything keyed on ordinals must use these numbers rather than position.
	 */
	public static final RuleJobType PaperType = new RuleJobType("PaperType", 9);
	public static final RuleJobType Size = new RuleJobType("Size", 5);
	public static final RuleJobType Source = new RuleJobType("Source", 6);
	public static final RuleJobType Staple = new RuleJobType("Staple", 7);
	public static final RuleJobType Type = new RuleJobType("Type", 8);
	/**
	 * Taken together the ordinals run 0 to 16 with no gaps or repeats.
	 */
	public static final RuleJobType Collate = new RuleJobType("Collate", 10);
	public static final RuleJobType TrayPerPage = new RuleJobType("TrayPerPage", 11);
	public static final RuleJobType Fold = new RuleJobType("Fold", 12);
	public static final RuleJobType HolePunch = new RuleJobType("HolePunch", 13);
	public static final RuleJobType Sort = new RuleJobType("Sort", 14);
	public static final RuleJobType PaperOutput = new RuleJobType("PaperOutput", 15);
	public static final RuleJobType PaperWeight = new RuleJobType("PaperWeight", 16);
}
