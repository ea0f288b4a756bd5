/*
 * Carries an int Id, a UserId string and an Address behind plain accessors; field names use Id
 * casing, unlike ID in DeletePrintJob_Request.
 */
package com.peldavia.sdk.api.clients.communication;

public class DownloadPrintJob_Request {

    private int Id;
    private String UserId;
    private String Address;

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
}
