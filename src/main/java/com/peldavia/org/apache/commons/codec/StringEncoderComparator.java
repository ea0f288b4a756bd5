package com.peldavia.org.apache.commons.codec;

import java.util.Comparator;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.StringEncoder;

public class StringEncoderComparator implements Comparator {

    private final StringEncoder stringEncoder;

    public StringEncoderComparator() {
        this.stringEncoder = null;
    }

    public StringEncoderComparator(StringEncoder stringEncoder) {
        this.stringEncoder = stringEncoder;
    }

    /**
     * @throws ClassCastException
     */
    public int compare(Object o1, Object o2) {
        // Both objects are encoded and the encoded results compared. Results that are not
        // Comparable throw ClassCastException.
        int compareCode = 0;
        try {
            Comparable comparable1 = (Comparable) this.stringEncoder.encode(o1);
            Comparable comparable2 = (Comparable) this.stringEncoder.encode(o2);
            compareCode = comparable1.compareTo(comparable2);
        } catch (EncoderException ee) {
        	compareCode = 0;
        }
        return compareCode;
    }

}
