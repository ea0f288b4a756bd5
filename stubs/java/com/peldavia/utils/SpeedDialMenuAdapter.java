// Stand-in for the speed-dial menu adapter of the floating action button library
// (com.peldavia.utils.SpeedDialMenuAdapter), written from the app's hosts: RepositoryActivity,
// SelectActivity and VerificationPrevActivity.
package com.peldavia.utils;

import android.content.Context;

/**
 * Describes the items of a {@link FloatingActionButton}'s speed-dial menu. isEnabled() false is
 * "click mode": a click runs the button's own click listener and a long click opens the menu;
 * true: a click opens the menu.
 */
public abstract class SpeedDialMenuAdapter {

    protected abstract int getCount();

    protected abstract MenuItem getViews(Context context, int position);

    protected int getBackgroundColour(int position) {
        return 0xFF757575;
    }

    /** Returns true to close the menu after the item was tapped. */
    protected abstract boolean onMenuItemClick(int position);

    /** Returns true to turn the button's icon while the menu is open. */
    protected abstract boolean rotateFab();

    protected abstract boolean isEnabled();

    public static class MenuItem {
        public int iconDrawableId;
        public String labelString;
    }
}
