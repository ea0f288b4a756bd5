/*
 * Supplies slider pages from a list of SliderItem objects, each showing the image at its URL or
 * path and its description in white 16sp text. Every change to the list calls notifyDataSetChanged
 * so the slider redraws. The adapter also keeps the view holder it created most recently, which
 * PreviewActivity uses to reload a cropped image.
 */
package com.peldavia.utils.imageslider;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavia.R;
import com.peldavia.utils.autoimageslider.SliderViewAdapter;
import com.peldavia.utils.imageslider.Model.SliderItem;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    /**
     * List order is page order; PreviewActivity appends one item per photo so positions match the
     * taken-file indices.
     */
    private List<SliderItem> mSliderItems = new ArrayList<>();
    private Context context;
    private SliderAdapterVH mSliderAdapterVH;

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    public void renewItems(List<SliderItem> sliderItems) {
        // The given list itself becomes the backing list.
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Copies the items out and back in, so content and order stay the same, then redraws; position
     * is not used.
     */
    public void refreshItem(int position){
        List<SliderItem> cacheSlider = new ArrayList<>();
        cacheSlider.addAll(mSliderItems);
        mSliderItems.clear();
        mSliderItems.addAll(cacheSlider);
        notifyDataSetChanged();
    }

    public SliderAdapterVH getSliderAdapterVH(){
        return mSliderAdapterVH;
    }


    public void addItem(SliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        // Overwritten on each creation, so getSliderAdapterVH returns the latest holder, which
        // need not be the page on screen.
        return mSliderAdapterVH = new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        SliderItem sliderItem = mSliderItems.get(position);

        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);
        viewHolder.imageViewBackground.setImageURI(Uri.parse(sliderItem.getImageUrl()));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is 0-based, so the first page reads "page 1".
                Toast.makeText(context, "This is on page " + (position + 1), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }

        public void refreshImage(SliderAdapterVH sliderAdapterVH){
            sliderAdapterVH.itemView.refreshDrawableState();
            sliderAdapterVH.imageViewBackground.refreshDrawableState();
        }

    }

}
