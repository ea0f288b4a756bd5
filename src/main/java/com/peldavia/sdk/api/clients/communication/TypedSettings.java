/*
 * Holds the input rules for a typed question: a default text, minimum and maximum lengths, a
 * regular expression and an example. dispose() clears the strings only.
 */
package com.peldavia.sdk.api.clients.communication;

public class TypedSettings {

    private String Default;
    /**
     * LengthMax and LengthMin both default to 0, and nothing here checks that LengthMin is at most
     * LengthMax.
     */
    private int LengthMax;
    private int LengthMin;
    /**
     * Kept as raw text; it is not compiled or checked for valid syntax here.
     */
    private String RegularExpression;
    private String Example;

    /**
     * Leaves LengthMax and LengthMin as they are; only the three string references become null.
     */
    public void dispose() {
        Default = null;
        RegularExpression = null;
        Example = null;
    }

    public String getDefault() {
        return Default;
    }

    public void setDefault(String value) {
        this.Default = value;
    }

    public int getLengthMax() {
        return LengthMax;
    }

    public void setLengthMax(int value) {
        this.LengthMax = value;
    }

    public int getLengthMin() {
        return LengthMin;
    }

    public void setLengthMin(int value) {
        this.LengthMin = value;
    }

    public String getRegularExpression() {
        return RegularExpression;
    }

    public void setRegularExpression(String value) {
        this.RegularExpression = value;
    }

    public String getExample() {
        return Example;
    }

    public void setExample(String value) {
        this.Example = value;
    }

}
