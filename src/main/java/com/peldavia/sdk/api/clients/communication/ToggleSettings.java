/*
 * Stores the two output strings for a toggle question and a boolean default state. dispose()
 * clears the strings through their setters and leaves ToggleDefaultValue unchanged.
 */
package com.peldavia.sdk.api.clients.communication;

/**
 * Settings specifiy the output values for a toggle type question
 */
public class ToggleSettings {

    private String ToggleTrueValue;
    private String ToggleFalseValue;
    /**
     * Defaults to false when never set.
     */
    private boolean ToggleDefaultValue;

    /**
     * Goes through the setters rather than the fields directly, so any logic added to those
     * setters also runs here.
     */
    public void dispose() {
        this.setToggleTrueValue(null);
        this.setToggleFalseValue(null);
    }

    public String getToggleTrueValue() {
        return ToggleTrueValue;
    }

    public void setToggleTrueValue(String value) {
        this.ToggleTrueValue = value;
    }

    public String getToggleFalseValue() {
        return ToggleFalseValue;
    }

    public void setToggleFalseValue(String value) {
        this.ToggleFalseValue = value;
    }

    public boolean isToggleDefaultValue() {
        return ToggleDefaultValue;
    }

    public void setToggleDefaultValue(boolean value) {
        this.ToggleDefaultValue = value;
    }
}
