/*
 * Displays ItemContent items as rows with a name and an image, and reports a tapped row to the
 * ItemFragment listener. Before the listener runs, the row's position is saved through
 * CoreFactory.Prefs().setIndexSelectedWF, so the receiver can read the selected index from there.
 * The list is kept as given, without a copy, so later changes to it show only after the adapter is
 * notified.
 */
package com.peldavia.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavia.R;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.data.ItemContent;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ItemContent}.
 */
public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

    private final List<ItemContent.Item> mValues;
    private final ItemFragment.OnListFragmentInteractionListener mListener;

    public MyItemRecyclerViewAdapter(List<ItemContent.Item> items, ItemFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // The title font is looked up on every bind, using the context of the row's image view.
        holder.mNameView.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(holder.mImage.getContext(), Constants.FONT_TITLES));
        holder.mNameView.setText(mValues.get(position).name);

        holder.mImage.setImageDrawable(mValues.get(position).image);
        // Stored on the holder so the click handler reads the position from this holder's latest
        // bind, not a value captured from an earlier one.
        holder.mIndex = position;
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Saved before the callback, so the listener already sees the new index when
                    // it runs.
                    CoreFactory.Prefs().setIndexSelectedWF(holder.mIndex);
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Row clicks are handled by the per-row listener set in onBindViewHolder, not by this method.
     */
    @Override
    public void onClick(View v) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNameView;
        public ImageView mImage;
        public ItemContent.Item mItem;
        public int mIndex;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNameView = (TextView) view.findViewById(R.id.search_name);
            mImage = (ImageView) view.findViewById(R.id.image_wf);
        }


    }
}
