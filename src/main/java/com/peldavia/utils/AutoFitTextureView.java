/*
 * TextureView that can hold a fixed width-to-height ratio. setAspectRatio stores the ratio and
 * requests a new layout. onMeasure then fits the largest box of that ratio inside the space the
 * parent offers.
 */
package com.peldavia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AutoFitTextureView extends TextureView {

    /**
     * Zero in either ratio field means no ratio is set, and the view takes the full offered size.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {
        // Zero is accepted and turns ratio fitting off; only negative values are rejected.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(widthSize, heightSize);
        } else {
            // Example with ratio 4:3 offered 1080x1920: 1920*4/3=2560 exceeds 1080, so the width
            // is kept and the height becomes 1080*3/4=810; integer division truncates.
            if (widthSize < heightSize * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(widthSize, widthSize * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(heightSize * mRatioWidth / mRatioHeight, heightSize);
            }
        }
    }
}
