/*
 * Holds the details sent with a scanned file: address, MAC address, workflow id, file name, and
 * FTP options (transfer flag, single pages flag, base file and image extension). The fields are
 * independent plain values with no checks between them, so FtpTransfer can be true while
 * FtpBaseFile or FtpImageExtension is still null.
 */
package com.peldavia.sdk.api.clients.communication;

/**
 * Used to send a file with associated variable values recently scanned from a
 * document
 */
public class StoreVariable_Request {

    private String Address;
    /**
     * Stored as any string; nothing here checks the format.
     */
    private String MACAddress;
    /**
     * Plain int, 0 when never set, so an unset workflow id cannot be told apart from an explicit
     * 0.
     */
    private int Workflowid;
    private String Filename;
    /**
     * The flags FtpTransfer and SinglePages default to false when never set.
     */
    private boolean FtpTransfer;
    private boolean SinglePages;
    private String FtpBaseFile;
    private String FtpImageExtension;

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

}
