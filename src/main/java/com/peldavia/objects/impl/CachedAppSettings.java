package com.peldavia.objects.impl;

/**
 * The connection values read from the settings file, plus the client id set before connecting.
 * The port is set as the server port and read as the port: one value.
 */
public class CachedAppSettings {

	private String serverAddress = null;
	private int port;
	private String user = null;
	private String password = null;
	private String clientID = null;

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public int getPort() {
		return port;
	}

	public void setServerPort(int port) {
		this.port = port;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
}
