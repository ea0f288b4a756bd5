/*
 * Shows a list of bitmaps in a RecyclerView, one image view per row, and reports taps with the
 * tapped bitmap. Rows are inflated in onCreateViewHolder and filled by position in
 * onBindViewHolder. Each holder's click handler reads the bitmap at that holder's current adapter
 * position. The adapter stores the caller's list reference, so the row count and images follow
 * that list.
 */
package com.peldavia.imageEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavia.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    /**
     * This is null until setOnImageClickListener is called, and taps are ignored while it is null.
     */
    private OnImageClickListener onImageClickListener;
    private LayoutInflater inflater;
    private List<Bitmap> imageBitmaps;

    public ImageAdapter(Context context, List<Bitmap> imageBitmaps) {
        this.inflater = LayoutInflater.from(context);
        this.imageBitmaps = imageBitmaps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_photo_edit_image_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes straight into the list, so it must run from 0 to size minus one.
        holder.imageView.setImageBitmap(imageBitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count is read from the list's current size on each call.
        return imageBitmaps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fragment_photo_edit_image_iv);

            // The listener is attached once per holder, not on each bind, so it looks up the
            // bitmap when the tap happens instead of keeping one.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClickListener(imageBitmaps.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * This can be set before or after rows exist, because the handler reads the field on each tap.
     * Passing null turns taps off.
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener {
        void onImageClickListener(Bitmap bitmap);
    }
}
