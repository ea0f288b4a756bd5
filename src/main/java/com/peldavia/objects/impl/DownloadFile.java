/*
 * Immutable pair of an object id and a share id, set once by the constructor and only read
 * afterwards.
 */
package com.peldavia.objects.impl;

public class DownloadFile {
	
	private int idObject = -1;
	private String idShare = null;
	
	public DownloadFile(int idObject, String idShare) {
		this.idObject = idObject;
		this.idShare = idShare;
	}

	public int getIdObject() {
		return idObject;
	}

	public String getIdShare() {
		return idShare;
	}

}
