/*
 * Carries an int job ID, a UserID string and an Address behind plain accessors.
 */
package com.peldavia.sdk.api.clients.communication;

public class DeletePrintJob_Request {

    private int ID;
    /**
     * UserID is a String here, while CreditReturn_Request stores its UserID as an int.
     */
    private String UserID;
    private String Address;

    public int getID() {
        return ID;
    }

    public void setID(int value) {
        ID = value;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String value) {
        UserID = value;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        Address = value;
    }

}
