// Stand-in for the floating action button library with a speed-dial menu
// (com.peldavia.utils.FloatingActionButton), written from the app's hosts: RepositoryActivity,
// SelectActivity and VerificationPrevActivity.
package com.peldavia.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A round button with a speed-dial menu above it. The menu's items come from the
 * {@link SpeedDialMenuAdapter}: each is a label and a round icon in the adapter's colour, and a
 * tap on one calls the adapter's onMenuItemClick. A long click opens or closes the menu; a click
 * runs the click listener set on this view, or opens the menu when the adapter is enabled.
 */
public class FloatingActionButton extends LinearLayout {

    private final LinearLayout menu;
    private final ImageButton button;
    private SpeedDialMenuAdapter adapter;
    private View.OnClickListener clickListener;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        menu = new LinearLayout(context);
        menu.setOrientation(VERTICAL);
        menu.setVisibility(GONE);
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button = new ImageButton(context);
        button.setElevation(dp(6));
        addView(button, new LayoutParams(dp(56), dp(56)));
        button.setOnClickListener(v -> {
            if (adapter != null && adapter.isEnabled()) {
                setMenuOpen(menu.getVisibility() != VISIBLE);
            } else if (clickListener != null) {
                clickListener.onClick(this);
            }
        });
        button.setOnLongClickListener(v -> {
            if (adapter == null) {
                return false;
            }
            setMenuOpen(menu.getVisibility() != VISIBLE);
            return true;
        });
        setBackgroundColour(0xFF2196F3);
    }

    public void setIcon(int icon) {
        button.setImageResource(icon);
    }

    public void setBackgroundColour(int colour) {
        button.setBackground(circle(colour));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setMenuOpen(false);
        setVisibility(GONE);
    }

    public void setMenuAdapter(SpeedDialMenuAdapter adapter) {
        this.adapter = adapter;
    }

    public View getButton() {
        return button;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    private void setMenuOpen(boolean open) {
        menu.removeAllViews();
        menu.setVisibility(open ? VISIBLE : GONE);
        button.setRotation(open && adapter.rotateFab() ? 45 : 0);
        for (int i = 0; open && i < adapter.getCount(); i++) {
            SpeedDialMenuAdapter.MenuItem item = adapter.getViews(getContext(), i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            row.setPadding(0, dp(4), dp(8), dp(4));
            TextView label = new TextView(getContext());
            label.setText(item.labelString);
            label.setBackgroundColor(0xFFFFFFFF);
            label.setTextColor(0xFF212121);
            label.setPadding(dp(8), dp(4), dp(8), dp(4));
            row.addView(label);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.iconDrawableId);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setBackground(circle(adapter.getBackgroundColour(i)));
            LayoutParams iconParams = new LayoutParams(dp(40), dp(40));
            iconParams.leftMargin = dp(12);
            row.addView(icon, iconParams);
            final int position = i;
            row.setOnClickListener(v -> {
                if (adapter.onMenuItemClick(position)) {
                    setMenuOpen(false);
                }
            });
            menu.addView(row);
        }
    }

    private static GradientDrawable circle(int colour) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(colour);
        return drawable;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
