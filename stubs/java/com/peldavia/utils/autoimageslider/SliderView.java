// Stand-in for the image slider library's view (com.peldavia.utils.autoimageslider.SliderView),
// written from its only caller, utils/imageslider/PreviewActivity.
package com.peldavia.utils.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peldavia.utils.autoimageslider.IndicatorView.draw.controller.DrawController;

/**
 * A ViewPager over a {@link SliderViewAdapter} with a row of dots at the bottom: one dot a page,
 * the current one in the selected colour, and a tap on a dot reported to the indicator click
 * listener. It does not cycle on its own (the caller switches auto cycling off); the animation
 * settings are accepted and not used.
 */
public class SliderView extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout dots;
    private int selectedColor = 0xFFFFFFFF, unselectedColor = 0x88FFFFFF;
    private DrawController.ClickListener indicatorClickListener;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(16);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    /**
     * The infiniteAdapter argument is ignored in this stub, so paging stops at the first and last
     * page, unlike the library, where true wraps the adapter so paging loops round.
     */
    public void setSliderAdapter(SliderViewAdapter<?> adapter, boolean infiniteAdapter) {
        pager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateDots();
            }
        });
        updateDots();
    }

    public PagerAdapter getSliderAdapter() {
        return pager.getAdapter();
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
    }

    /**
     * The seconds are ignored in this stub; in the library they set the time between pages while
     * auto cycling.
     */
    public void setScrollTimeInSec(int seconds) {
    }

    public void setAutoCycle(boolean autoCycle) {
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        updateDots();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        updateDots();
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }

    public void setCurrentPagePosition(int position) {
        pager.setCurrentItem(position);
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }

    private void updateDots() {
        dots.removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == pager.getCurrentItem() ? selectedColor : unselectedColor);
            View dot = new View(getContext());
            dot.setBackground(circle);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(10), dp(10));
            dotParams.setMargins(dp(4), 0, dp(4), 0);
            final int position = i;
            dot.setOnClickListener(v -> {
                if (indicatorClickListener != null) {
                    indicatorClickListener.onIndicatorClicked(position);
                }
            });
            dots.addView(dot, dotParams);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
