/*
 * Carries an address and an id, both stored as strings, for a device registration request, with no
 * checks on either value.
 */
package com.peldavia.sdk.api.clients.communication;

public class RegisterDevice_Request {
        
    private String Address;
    private String Id;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }
    
}
