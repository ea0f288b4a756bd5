/*
 * Wraps a single Address string with a getter and setter.
 */
package com.peldavia.sdk.api.clients.communication;

public class Disconnect_Request {

    private String Address;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        Address = value;
    }
}
