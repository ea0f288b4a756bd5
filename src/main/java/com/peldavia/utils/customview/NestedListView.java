package com.peldavia.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that, when the parent does not fix its height, reports the summed height of its items
 * plus dividers, capped at MAXIMUM_LIST_ITEMS_VIEWABLE items.
 */
public class NestedListView extends ListView{

	private static final int MAXIMUM_LIST_ITEMS_VIEWABLE = 99;
    public NestedListView (Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int listViewHeight = 0;

        // EXACTLY keeps the height from super.onMeasure; AT_MOST clamps the content height to
        // heightSize; UNSPECIFIED uses it unclamped. A null or empty adapter gives height 0.
        if (heightMode != MeasureSpec.EXACTLY){
            ListAdapter adapter = getAdapter();

            if (adapter != null && !adapter.isEmpty()){
                int numberOfItems = adapter.getCount();

                // Measure both width and height of the views.
                for (int i = 0; (i < numberOfItems && i < MAXIMUM_LIST_ITEMS_VIEWABLE); i++) {
                    // Each item is inflated fresh with a null convertView, only to be measured.
                    View childView = adapter.getView(i, null, this);

                    if (childView instanceof ViewGroup)
                        childView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // The divider total below counts one divider between each two measured items,
                    // e.g. 3 items with 2px dividers add 4px.
                    childView.measure(widthMeasureSpec, heightMeasureSpec);

                    // Add the measured height of each item.
                    listViewHeight += childView.getMeasuredHeight();
                }
                // Add the dividers between the measured items.
                listViewHeight += (getDividerHeight() * (Math.min(numberOfItems, MAXIMUM_LIST_ITEMS_VIEWABLE) - 1));
            }

            // Limit the height to the available size when the parent sets an upper bound.
            if (heightMode == MeasureSpec.AT_MOST && listViewHeight > heightSize) {
                if (listViewHeight > heightSize)
                    listViewHeight = heightSize;
            }
        }
        else {
            // Get the ListView dimensions.
            listViewHeight = getMeasuredHeight();
        }
        // Reset the dimension of the ListView.
        setMeasuredDimension(getMeasuredWidth(), listViewHeight);
    }

}
