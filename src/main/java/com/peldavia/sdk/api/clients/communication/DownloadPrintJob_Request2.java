/*
 * Has the same Id, UserId and Address fields as DownloadPrintJob_Request plus an int Format,
 * without extending that class.
 */
package com.peldavia.sdk.api.clients.communication;

public class DownloadPrintJob_Request2 {

    private int Id;
    private String UserId;
    private String Address;
    /**
     * Format is a bare int with no range check, so it reads 0 until set.
     */
    private int Format;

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

}
