/*
 * Holds a user's name and password, plus an optional email and home folder. The two constructors
 * differ only in whether the optional fields are set. Their getters return an empty string instead
 * of null.
 */
package com.peldavia.objects.impl;

public class User {
	
	private String name 	= null;
	private String password = null;
	private String email 	= null;
	private String homeFolder = null;
	
	public User(String username, String password) {
		this.name = username;
		this.password = password;
	}
	
	public User(String username, String password, String email, String homeFolder) {
		this.name = username;
		this.password = password;
		this.email = email;
		this.homeFolder = homeFolder;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Returns "" when no email is set, so callers need no null check.
	 */
	public String getEmail() {
		if (this.email != null)
			return this.email;
		return "";
	}

	public String getHomeFolder() {
		if (this.homeFolder != null)
			return this.homeFolder;
		return "";
	}

	/**
	 * Sets the field returned by getName despite the different name.
	 */
	public void setUsername(String username) {
		this.name = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHomeFolder(String homeFolder) {
		this.homeFolder = homeFolder;
	}
	
	/**
	 * Uses the raw fields, so an unset email or folder prints as "null" here even though the
	 * getters return "". The password is left out.
	 */
	public String toString() {
		return "Name: " + name + ", email: " + email + ", homefolder: " + homeFolder;
	}
	

}
