/*
 * Carries Address, DebugAddress, SessionId, a SimulatorOn flag, ClientType and Name as a mutable
 * bean, each field with a getter returning the last value set.
 */
package com.peldavia.sdk.api.clients.communication;

public class Connect_Request {

    private String Address;
    private String DebugAddress;
    private String SessionId;
    /**
     * SimulatorOn is primitive, so it defaults to false; its getter is named getSimulatorOn rather
     * than isSimulatorOn, so code looking for an is-prefixed accessor won't find one.
     */
    private boolean SimulatorOn;
    private String ClientType;
    private String Name;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        Address = value;
    }

    public String getDebugAddress() {
        return DebugAddress;
    }

    public void setDebugAddress(String value) {
        DebugAddress = value;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String value) {
        SessionId = value;
    }

    public boolean getSimulatorOn() {
        return SimulatorOn;
    }

    public void setSimulatorOn(boolean value) {
        SimulatorOn = value;
    }

    public String getClientType() {
        return ClientType;
    }

    public void setClientType(String value) {
        ClientType = value;
    }

      public String getName() {
        return Name;
    }

    public void setName(String value) {
        Name = value;
    }
}
