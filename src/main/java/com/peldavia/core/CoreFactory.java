/*
 * Keeps the FunctionsHandler and Configuration singletons in static fields for app-wide access;
 * Funcs and Prefs return null until create runs, and destroy releases both and then nulls them, so
 * destroy needs create to have run first.
 */
package com.peldavia.core;

public class CoreFactory {

	private static FunctionsHandler funcs;
	private static Configuration conf;
	
	/* Initializes the main APP */
	public static void create(){
		if (funcs == null){
			funcs = FunctionsHandler.getInstance();
		}
		if (conf == null){
			conf = Configuration.getInstance();
		}
	}
	
	/* Dispose all instances*/
	public static void destroy(){
		
		funcs.releaseInstance();
		conf.releaseInstance();
		
		funcs = null;
		conf = null;
	}
	
	public static FunctionsHandler Funcs(){
		return funcs;
	}
	
	public static Configuration Prefs(){
		return conf;
	}
}
