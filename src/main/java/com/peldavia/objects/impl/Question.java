/*
 * Describes one form question: its prompt, hint, default, mask, length limits, content code,
 * required flag and picklist items, together with the answer value. The setters for numbers take
 * strings and parse them, so bad input surfaces as NumberFormatException. setMinSize reads the
 * required flag, so setRequired should run first. checkMask checks a candidate answer against the
 * length limits and either returns false or throws. setValue unpacks a list item into two fields,
 * which getValue and getValue2 read back separately.
 */
package com.peldavia.objects.impl;

import com.peldavia.exceptions.ArgumentTooLongException;
import com.peldavia.exceptions.RegularExpressionException;

import java.util.ArrayList;
import java.util.List;

public final class Question implements com.peldavia.objects.Question {

    /**
     * These strings become the message of ArgumentTooLongException so callers can tell whether the
     * lower or the upper bound failed.
     */
    public final static String SIZEERROR_MIN = "MIN";
    public final static String SIZEERROR_MAX = "MAX";

    private int minSize;
    private int size;
    private int content;
    private boolean required;
    private String GUID = null;
    private String prompt = null;
    private String metadata = null;
    private String mask = null;
    private String hint = null;
    private String def = null;
    private Object value = null;
    private String value2 = null;
    private String parent = null;
    private com.peldavia.objects.ListItem[] items = null;
    private List listeners = null;

    /**
     * Items start as an empty array rather than null, so getItems is safe to iterate until
     * setItems is given null.
     */
    Question() {
        this.listeners = new ArrayList();
        this.items = new com.peldavia.objects.ListItem[0];
    }

    public void setValue2(final String value2) {
        this.value2 = value2;
    }

    public String getValue2() {
        return this.value2;
    }

    public void setGUID(final String GUID) {
        this.GUID = GUID;
    }

    public String getGUID() {
        return this.GUID;
    }

    public com.peldavia.objects.ListItem[] getItems() {
        return this.items;
    }

    public void setItems(final com.peldavia.objects.ListItem[] items) {
        this.items = items;
    }

    public int getMinSize() {
        return this.minSize;
    }

    /**
     * A minimum of 1 on a question that is not required is lowered to 0, which disables the
     * minimum check. For example, "1" with required false stores 0, and the same input with
     * required true keeps 1. Because of this, setRequired must be called before this method for
     * the rule to apply.
     */
    public void setMinSize(final String minSizes) {
        this.minSize = Integer.parseInt(minSizes);
        if (this.minSize == 1 && !this.required) {
            this.minSize = 0;
        }
    }

    public int getSize() {
        return this.size;
    }

    /**
     * A parsed value of 0 means no upper limit in checkMask.
     */
    public void setSize(final String sizes) {
        this.size = Integer.parseInt(sizes);
    }

    public String getPrompt() {
        return this.prompt;
    }

    public void setPrompt(final String prompt) {
        this.prompt = prompt;
    }

    public String getMetadata() {
        return this.metadata;
    }

    public void setMetadata(final String metadata) {
        this.metadata = metadata;
    }

    public String getMask() {
        return this.mask;
    }

    public void setMask(final String mask) {
        this.mask = mask;
    }

    public String getHint() {
        return this.hint;
    }

    public void setHint(final String hint) {
        this.hint = hint;
    }

    public String getDefault() {
        return this.def;
    }

    public void setDefault(final String def) {
        this.def = def;
    }

    public int getContent() {
        return this.content;
    }

    public void setContent(final String content) {
        this.content = Integer.parseInt(content);
    }

    public boolean isRequired() {
        return this.required;
    }

    public void setRequired(final boolean required) {
        this.required = required;
    }

    /**
     * Returns the stored object's toString(), so a non-string value is converted here, and null
     * stays null.
     */
    public String getValue() {
        return this.value != null ? this.value.toString() : null;
    }

    /**
     * A ListItem from this package is split: its name becomes the value and its value goes to
     * value2. Any other object is stored as given and leaves value2 unchanged.
     */
    public void setValue(final Object value) {
        if (value instanceof ListItem) {
            final ListItem item = (ListItem)value;
            this.value = item.getName();
            this.value2 = item.getValue();
        } else {
            this.value = value;
        }
    }

    /**
     * The value must be non-null, since its length is read directly.
     */
    public boolean checkMask(final String value, final boolean throwExc) throws ArgumentTooLongException,
            RegularExpressionException {
        // A bound of 0 is skipped, and the minimum is checked before the maximum. For example,
        // with minSize 3 and size 10, "ab" fails with MIN and a 12-character string fails with
        // MAX.
        if (this.getMinSize() != 0 && value.length() < this.getMinSize()) {
            if (throwExc)
                throw new ArgumentTooLongException(SIZEERROR_MIN);
            return false;
        } else if (this.getSize() != 0 && value.length() > this.getSize()) {
            if (throwExc)
                throw new ArgumentTooLongException(SIZEERROR_MAX);
            return false;
        } else if (this.mask != null && this.mask.trim() != "") {
            this.mask.length();
        }
        return true;
    }

    public String getParent() {
        return this.parent;
    }

    public void setParent(final String parent) {
        this.parent = parent;
    }

    /**
     * Only the presence of a GUID marks a dynamic picklist; its contents are not inspected.
     */
    public boolean isADynPickList() {
        return this.GUID == null ? false : true;
    }
}
