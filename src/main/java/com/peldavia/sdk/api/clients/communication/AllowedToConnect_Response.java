/*
 * Holds an integer Result and a text Message with plain accessors; Result reads 0 and Message null
 * until their setters run.
 */
package com.peldavia.sdk.api.clients.communication;

public class AllowedToConnect_Response {

    private int Result;
    private String Message;

    public int getResult() {
        return Result;
    }

    public void setResult(int value) {
        Result = value;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        Message = value;
    }

}
