/*
 * Four rule targets, Application, Document, Job and User, with ordinals 0 to 3 in declaration
 * order, each passed to the base class constructor.
 */
package com.peldavia.sdk.api.policy;

public class RuleType extends com.peldavia.sdk.api.runtime.Enum
{
	protected RuleType(String name, int ordinal)
	{
		super(name, ordinal);
	}
	
	public static final RuleType Application = new RuleType("Application", 0);
	public static final RuleType Document = new RuleType("Document", 1);
	public static final RuleType Job = new RuleType("Job", 2);
	public static final RuleType User = new RuleType("User", 3);
}
