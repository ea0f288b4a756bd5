/*
 * Holds Username, Password, Result and Message with plain accessors; compared with
 * AllowedToConnect_Response it adds the two credential strings but does not extend that class.
 */
package com.peldavia.sdk.api.clients.communication;

public class AllowedToConnect_Response2 {

    private String Username;
    private String Password;
    /**
     * Result is a primitive int, so an unset value reads 0.
     */
    private int Result;
    private String Message;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String value) {
        Username = value;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String value) {
        Password = value;
    }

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
