/*
 * Pairs an address string with a WorkflowSettings object. setWorkflow keeps the reference it is
 * given, so later changes to that object are seen through getWorkflow.
 */
package com.peldavia.sdk.api.clients.communication;

/**
 * Used to store the current values of workflow variables
 */
public class SaveVariableValues_Request {

    private String Address;
    private WorkflowSettings Workflow;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    public WorkflowSettings getWorkflow() {
        return Workflow;
    }

    public void setWorkflow(WorkflowSettings value) {
        this.Workflow = value;
    }
       
}
