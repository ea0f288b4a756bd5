/*
 * Repeats the fields of DownloadPrintJob_Request2 and adds StartPage and EndPage ints, each behind
 * plain accessors; it is a separate class, not a subclass.
 */
package com.peldavia.sdk.api.clients.communication;

public class DownloadPrintJob_Request3 {
	private int Id;
    private String UserId;
    private String Address;
    private int Format;
	/**
	 * StartPage and EndPage are stored as given: nothing checks that StartPage is at most EndPage
	 * or that either is positive, and both read 0 until set.
	 */
	private int StartPage;
    private int EndPage;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        Address = value;
    }

    public int getId() {
        return Id;
    }

    public void setId(int value) {
        Id = value;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String value) {
        UserId = value;
    }

    public int getFormat() {
        return Format;
    }

    public void setFormat(int value) {
        Format = value;
    }
	
	public int getStartPage() {
        return StartPage;
    }

    public void setStartPage(int value) {
        StartPage = value;
    }
	
	
	public int getEndPage() {
        return EndPage;
    }

    public void setEndPage(int value) {
        EndPage = value;
    }
}
