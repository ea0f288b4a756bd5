package com.peldavia.utils;

import com.peldavia.exceptions.RegularExpressionException;

/**
 * Checks a value against a regular expression. Instances come from
 * {@link com.peldavia.utils.impl.RegularExpressionHandler#getInstance()}.
 */
public interface RegularExpressionHandler {
    /**
     * Sets the expression the next doMatch uses; an invalid expression throws.
     */
    void setMask(String regex) throws RegularExpressionException;

    /**
     * True when the whole value matches the expression set last.
     */
    boolean doMatch(String value) throws RegularExpressionException;

    void releaseInstance();
}
