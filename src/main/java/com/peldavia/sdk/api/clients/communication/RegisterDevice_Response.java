/*
 * Holds the outcome of a device registration as an int result code and a message string, with no
 * checks on either value.
 */
package com.peldavia.sdk.api.clients.communication;

public class RegisterDevice_Response {
        
    private int Result;
    private String Message;

    public int getResult() {
        return Result;
    }

    public void setResult(int value) {
        this.Result = value;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        this.Message = value;
    }
    
}
