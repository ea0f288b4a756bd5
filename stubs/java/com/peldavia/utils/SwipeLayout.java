// Stand-in for the swipeable list row library (com.peldavia.utils.SwipeLayout), written from the
// app's callers: only what MyItemRepoRecyclerViewAdapter and MyItemVeriRecyclerViewAdapter use.
package com.peldavia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row that slides its content sideways. The last child is the content; the children before it
 * are the side panels under it: the first one is shown by a drag to the right, a second one (laid
 * out at the right edge) by a drag to the left, and without a second one the row cannot be
 * dragged to the left. Dragging past the shown panel's width calls onSwipeClampReached once; on
 * release the row goes back to closed. A tap is left to the row's own click handling (the row is
 * the layout's root and carries the click listener), so onPressReached and the sticky edges are
 * not called.
 */
public class SwipeLayout extends FrameLayout {

    private OnSwipeListener listener;
    private boolean leftSwipeEnabled = true;
    private int offset;
    private float downX, downY;
    private boolean dragging, clampReached;
    private final int touchSlop;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        reset();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    public int getOffset() {
        return offset;
    }

    public void reset() {
        setOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            clampReached = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && startDrag(ev)) {
            drag(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(ev);
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    drag(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        drag(ev);
                    }
                    dragging = false;
                    reset();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canMove(float dx) {
        return dx > 0 ? leftSwipeEnabled && getChildCount() > 1 : getChildCount() > 2;
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY) || !canMove(dx)) {
            return false;
        }
        dragging = true;
        setPressed(false);
        cancelLongPress();
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.onBeginSwipe(this, dx > 0);
        }
        return true;
    }

    private void drag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        setOffset(canMove(dx) ? (int) Math.max(-getWidth(), Math.min(getWidth(), dx)) : 0);
        if (!clampReached && offset != 0 && Math.abs(offset) >= getChildAt(offset > 0 ? 0 : 1).getWidth()) {
            clampReached = true;
            if (listener != null) {
                listener.onSwipeClampReached(this, offset > 0);
            }
        }
    }

    private void setOffset(int offset) {
        this.offset = offset;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == count - 1) {
                child.setTranslationX(offset);
            } else {
                child.setVisibility((i == 0 ? offset > 0 : offset < 0) ? VISIBLE : INVISIBLE);
            }
        }
    }

    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onPressReached(SwipeLayout swipeLayout, boolean moveToRight);
    }
}
