/*
 * Has the same eight fields and accessors as StoreVariable_Request, plus a Variables string. The
 * two classes share no common type, so a change to a shared field must be made in both. All fields
 * are plain values with no checks between them.
 */
package com.peldavia.sdk.api.clients.communication;

/**
 * Used to send a file with associated variable values recently scanned from a document
 */
public class StoreVariable_Request2 {
        
    private String Address;
    private String MACAddress;
    /**
     * Plain int, 0 when never set.
     */
    private int Workflowid;
    private String Filename;        
    /**
     * The flags FtpTransfer and SinglePages default to false; nothing here ties FtpBaseFile or
     * FtpImageExtension to FtpTransfer.
     */
    private boolean FtpTransfer;
    private boolean SinglePages;
    private String FtpBaseFile;
    private String FtpImageExtension;
    /**
     * All variable values are held in one String; this class does not parse or check its contents,
     * and it is null until set.
     */
    private String Variables;
    
    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }        
    
    public String getMACAddress() {
        return MACAddress;
    }

    public void setMACAddress(String value) {
        this.MACAddress = value;
    }
    
    public int getWorkflowid() {
        return Workflowid;
    }

    public void setWorkflowid(int value) {
        this.Workflowid = value;
    }            
    
    public String getFilename() {
        return Filename;
    }

    public void setFilename(String value) {
        this.Filename = value;
    }
    
    public boolean isFtpTransfer() {
        return FtpTransfer;
    }

    public void setFtpTransfer(boolean value) {
        this.FtpTransfer = value;
    }
    
    public boolean isSinglePages() {
        return SinglePages;
    }

    public void setSinglePages(boolean value) {
        this.SinglePages = value;
    }            
    
    public String getFtpBaseFile() {
        return FtpBaseFile;
    }

    public void setFtpBaseFile(String value) {
        this.FtpBaseFile = value;
    }
    
    public String getFtpImageExtension() {
        return FtpImageExtension;
    }

    public void setFtpImageExtension(String value) {
        this.FtpImageExtension = value;
    }
    
    public String getVariables() {
        return Variables;
    }

    public void setVariables(String value) {
        this.Variables = value;
    }
        
}
