/*
 * Holds four String values that describe a failure: Message, ExceptionMessage, ExceptionType and
 * StackTrace. Each one is null until it is set.
 */
package com.peldavia.sdk.api.repository.communication;

public class Exception_Response
{
    private String Message;
    
    
    public String getMessage()
    {
        return this.Message;
    }
    
    public void setMessage(String value)
    {
        this.Message = value;
    }
    
    private String ExceptionMessage;
    
    
    public String getExceptionMessage()
    {
        return this.ExceptionMessage;
    }
    
    public void setExceptionMessage(String value)
    {
        this.ExceptionMessage = value;
    }
    
    private String ExceptionType;
    
    
    public String getExceptionType()
    {
        return this.ExceptionType;
    }
    
    public void setExceptionType(String value)
    {
        this.ExceptionType = value;
    }
    
    /**
     * StackTrace is plain text. The class does not extend Throwable, so getStackTrace returns this
     * String and has no tie to Throwable.getStackTrace.
     */
    private String StackTrace;
    
    
    public String getStackTrace()
    {
        return this.StackTrace;
    }
    
    public void setStackTrace(String value)
    {
        this.StackTrace = value;
    }
}
