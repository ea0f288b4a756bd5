/*
 * ViewPager adapter with exactly one page. The page is a layout inflated from
 * layout_fullscreen_image that shows the Drawable given to the constructor, with a close button
 * that finishes the owning activity. instantiateItem adds the inflated layout to the pager and
 * returns it as the page key, which isViewFromObject compares and destroyItem removes.
 */
package com.peldavia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity _activity;
    /**
     * Read by every call to instantiateItem, so a page built later shows the value held at that
     * time.
     */
    public Drawable _image;
    private ArrayList<String> _imagePaths;
    private LayoutInflater inflater;


    public FullScreenImageAdapter(Activity activity,
                                  Drawable image) {
        this._activity = activity;
        this._image = image;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated root view itself, so the match is by reference. The cast
        // assumes that root is a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imgDisplay;
        Button btnClose;

        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        imgDisplay = viewLayout.findViewById(R.id.imgDisplay);
        btnClose = viewLayout.findViewById(R.id.btnClose);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        imgDisplay.setImageDrawable(_image);

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing finishes the whole activity rather than removing the page, since the
                // page is the only one.
                _activity.finish();
            }
        });

        ((ViewPager) container).addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }

    @Override
    public int getCount() {
        return 1;
    }
}
