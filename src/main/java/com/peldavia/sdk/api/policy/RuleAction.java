/*
 * Two rule actions, Block at ordinal 0 and Lock at 1, each passed as a name and ordinal to the
 * base class.
 */
package com.peldavia.sdk.api.policy;

public class RuleAction extends com.peldavia.sdk.api.runtime.Enum
{
	protected RuleAction(String name, int ordinal)
	{
		super(name, ordinal);
	}
	
	public static final RuleAction Block = new RuleAction("Block", 0);
	public static final RuleAction Lock = new RuleAction("Lock", 1);
}
