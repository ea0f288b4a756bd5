/*
 * Holds seven Authentication_ boolean flags plus an integer Result and a Message string, each
 * exposed through a plain get and set pair with no validation or links between fields. Setting one
 * flag never changes another, so combinations such as Authentication_IDUsePin true while
 * Authentication_ID is false can be stored; any consistency rule must be applied by the caller.
 */
package com.peldavia.sdk.api.clients.communication;

public class Connect_Response {
    /**
     * All flags are primitive booleans, so a freshly built instance reports every flag as false
     * and Result as 0 until the setters are called.
     */
    private boolean Authentication_Username;
    private boolean Authentication_ID;
    private boolean Authentication_Card;
    private boolean Authentication_AllowCardRegister;
    private boolean Authentication_CardRegisterAutoLogin;
    private boolean Authentication_IDUsePin;
    private boolean Authentication_CardUsePin;
    private int Result;
    private String Message;

    /**
     * Boolean getters here use the get prefix, unlike isAccounting in AllowedToConnect_Request2.
     */
    public boolean getAuthentication_Username() {
        return Authentication_Username;
    }

    public void setAuthentication_Username(boolean value) {
        Authentication_Username = value;
    }

    public boolean getAuthentication_ID() {
        return Authentication_ID;
    }

    public void setAuthentication_ID(boolean value) {
        Authentication_ID = value;
    }

    public boolean getAuthentication_Card() {
        return Authentication_Card;
    }

    public void setAuthentication_Card(boolean value) {
        Authentication_Card = value;
    }

    public boolean getAuthentication_AllowCardRegister() {
        return Authentication_AllowCardRegister;
    }

    public void setAuthentication_AllowCardRegister(boolean value) {
        Authentication_AllowCardRegister = value;
    }

    public boolean getAuthentication_CardRegisterAutoLogin() {
        return Authentication_CardRegisterAutoLogin;
    }

    public void setAuthentication_CardRegisterAutoLogin(boolean value) {
        Authentication_CardRegisterAutoLogin = value;
    }

    public boolean getAuthentication_IDUsePin() {
        return Authentication_IDUsePin;
    }

    public void setAuthentication_IDUsePin(boolean value) {
        Authentication_IDUsePin = value;
    }

    public boolean getAuthentication_CardUsePin() {
        return Authentication_CardUsePin;
    }

    public void setAuthentication_CardUsePin(boolean value) {
        Authentication_CardUsePin = value;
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
