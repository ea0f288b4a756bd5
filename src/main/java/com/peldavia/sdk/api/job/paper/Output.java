/*
 * Fixed constants for output bins, each built from its field name and an ordinal from 1 to 10 in
 * declaration order.
 */
package com.peldavia.sdk.api.job.paper;

/**
 * 
 * Represents which output bin
 */
public class Output extends com.peldavia.sdk.api.runtime.Enum {
	/**
	 * The name string is spelled MainTay like the field, so any lookup by name must use that
	 * spelling.
	 */
	public static final Output MainTay = new Output("MainTay",1);
	public static final Output SubTray1 = new Output("SubTray1",2);
	public static final Output SubTray2 = new Output("SubTray2",3);
	public static final Output BookletTray = new Output("BookletTray",4);
	public static final Output FinisherProcessTray = new Output("FinisherProcessTray",5);
	public static final Output MailBin1 = new Output("MailBin1",6);
	public static final Output MailBin2 = new Output("MailBin2",7);
	public static final Output MailBin3 = new Output("MailBin3",8);
	public static final Output MailBin4 = new Output("MailBin4",9);
	public static final Output AutoDistinguish = new Output("AutoDistinguish",10);
	protected Output(String name, int ordinal) {
		super(name, ordinal);
	}
}
