package com.peldavia.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * An orientation listener for the photo previews, which only declare a field of this type; the
 * subclass says what to do with each orientation change.
 */
public abstract class CustomOrientationEventListener extends OrientationEventListener {

    public CustomOrientationEventListener(Context context) {
        super(context);
    }
}
