/*
 * Compiles the expression given to setMask into a Pattern kept on the shared instance, and doMatch
 * tests whole values against that pattern. Callers must call setMask before doMatch, or doMatch
 * throws. releaseInstance clears both the static instance and the pattern, so the next getInstance
 * builds a fresh object with no expression.
 */
package com.peldavia.utils.impl;

import com.peldavia.exceptions.RegularExpressionException;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Singleton implementation of {@link com.peldavia.utils.RegularExpressionHandler}, created lazily
 * by getInstance; releaseInstance drops it.
 */
public class RegularExpressionHandler implements com.peldavia.utils.RegularExpressionHandler {

    private static RegularExpressionHandler instance = null;

    private Pattern mask = null;

    private RegularExpressionHandler() {}

    public static com.peldavia.utils.RegularExpressionHandler getInstance() {
        if (instance == null) {
            instance = new RegularExpressionHandler();
        }
        return instance;
    }

    public void setMask(String regex) throws RegularExpressionException {
        try {
            // If compiling fails, mask keeps the previous pattern, because the assignment never
            // happens.
            mask = Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            throw new RegularExpressionException(e.getMessage());
        }
    }

    public boolean doMatch(String value) throws RegularExpressionException {
        if (mask == null) {
            throw new RegularExpressionException("No regular expression set");
        }
        // matches() needs the whole value to fit the pattern; for example, the mask [0-9]+ accepts
        // 123 but rejects 12a.
        return mask.matcher(value).matches();
    }

    public void releaseInstance() {
        instance = null;
        mask = null;
    }
}
