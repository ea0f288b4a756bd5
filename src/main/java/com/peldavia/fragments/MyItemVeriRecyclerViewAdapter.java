/*
 * Lists verification documents as swipeable rows, where a full swipe decides the document. The
 * swipe calls the ItemVeriFragment listener with the item and true for a swipe to the right, then
 * removes the row. A press, or a tap on an unswiped row, calls the one-argument listener method to
 * open the item instead. The list comes from ItemVeriFragment as ItemVeriContent.ITEMS, so
 * removeAt changes that shared store as well as the display.
 */
package com.peldavia.fragments;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavia.R;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.data.ItemVeriContent;
import com.peldavia.sdk.api.verification.communication.VerificationDocument;
import com.peldavia.utils.SwipeLayout;

import java.util.List;

public class MyItemVeriRecyclerViewAdapter extends RecyclerView.Adapter<MyItemVeriRecyclerViewAdapter.ViewHolder> implements View.OnClickListener  {

    /**
     * The caller's list, not a copy; when ItemVeriFragment builds the adapter it is
     * ItemVeriContent.ITEMS, so removals here also drop items from that store.
     */
    private final List<ItemVeriContent.Item> mValues;
    private final ItemVeriFragment.OnListFragmentInteractionListener mListener;

    public MyItemVeriRecyclerViewAdapter(List<ItemVeriContent.Item> items, ItemVeriFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item_veri, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The source document is kept on the holder alongside the item.
        holder.mVerDoc = mValues.get(position).mVerificationDocument;
        holder.mItem = mValues.get(position);
        holder.mName.setText(mValues.get(position).name);
        holder.mName.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(holder.mName.getContext(), Constants.FONT_TITLES_MEDIUM));
        holder.mNameWorkflow.setText(mValues.get(position).workflow);
        holder.mNameWorkflow.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(holder.mNameWorkflow.getContext(), Constants.FONT_TITLES));
        holder.mIndex = position;
        // dimension is shown exactly as stored, with no byte-size formatting.
        holder.mDimension.setText(mValues.get(position).dimension);
        holder.mDimension.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(holder.mNameWorkflow.getContext(), Constants.FONT_TITLES));
        // Every row gets the generic icon and empty count text, which also resets whatever a
        // recycled holder showed before.
        holder.mImage.setImageDrawable(holder.mView.getResources().getDrawable(R.drawable.ic_listobject_generic));
        holder.mNumChildren.setText("");
        holder.mNumChildren.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(holder.mNameWorkflow.getContext(), Constants.FONT_TITLES));

            // Swipe is enabled and its listener replaced on each bind, so the callbacks use this
            // holder's current item and index.
            holder.mSwipeLayout.setLeftSwipeEnabled(true);
            holder.mSwipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                @Override
                public void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight) {
                    Log.d("e-BridgeCapture&Store","MyItemVeri >> onBeginSwipe");
                }

                @Override
                public void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight) {

                    Log.d("e-BridgeCapture&Store","MyItemVeri >> Start approve after SwipeLeftToRight");
                    if (null != mListener) {
                        // Both branches make the same calls; only the log labels differ, approve
                        // for a right swipe and reject for a left one.
                        if(moveToRight) {
                            try {
                                mListener.onListFragmentInteraction(holder.mItem, moveToRight);
                                // Removal runs only if the listener returns normally; if it
                                // throws, the exception is logged and the row stays. For example,
                                // a right swipe on row 2 calls the listener with true and then
                                // removes index 2.
                                removeAt(holder.mIndex);
                            } catch (Exception e) {
                                Log.d("Error", "VerificationApprovedTask >> Catched Exception: "+e.getMessage());
                                Log.d("Error", Log.getStackTraceString(e));

                            }
                        }
                        else
                            {
                            try {
                                mListener.onListFragmentInteraction(holder.mItem,moveToRight);
                                removeAt(holder.mIndex);
                            } catch (Exception e) {
                                Log.d("Error", "VerificationRejectedTask >> Catched Exception: "+e.getMessage());
                                Log.d("Error", Log.getStackTraceString(e));

                            }
                            }
                    }
                }

                @Override
                public void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {




                    Log.d("e-BridgeCapture&Store","MyItemVeri >> Start approve after onLeftStickyEdge");
                }

                @Override
                public void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {

                    Log.d("e-BridgeCapture&Store","MyItemVeri >> Start approve after onRightStickyEdge");
                }

                @Override
                public void onPressReached(SwipeLayout swipeLayout, boolean moveToRight) {
                    Log.d("e-BridgeCapture&Store","MyItemVeri >> Start details Activity after SimplePress");
                    if (null != mListener) {
                        // A press opens the item without removing it.
                        mListener.onListFragmentInteraction(holder.mItem);
                    }
                }
            });
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A zero offset means the row is not swiped, so a tap on a partly revealed row
                    // does not open the item.
                    if (null != mListener && holder.mSwipeLayout.getOffset()==0) {
                        mListener.onListFragmentInteraction(holder.mItem);
                    }
                }
            });

    }

    @Override
    public void onClick(View v) {
        Log.d("Detailed", "MyItemVEriRecycler >> Button PRess: ");
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }
    /**
     * position must lie between 0 and size minus 1, or List.remove throws. After the removal, the
     * range change rebinds the rows that follow, so their holders pick up their new mIndex. For
     * example, removing row 1 from four rows shifts rows 2 and 3 up to 1 and 2.
     */
    public void removeAt(int position) {
        mValues.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mValues.size());
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView mName;
        public TextView mNameWorkflow;
        public ImageView mImage;
        public ItemVeriContent.Item mItem;
        public int mIndex;
        public TextView  mNumChildren;
        public TextView mDate;
        public TextView mDimension;
        public SwipeLayout mSwipeLayout;
        private View mleftView;
        private VerificationDocument mVerDoc;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mName = (TextView) mView.findViewById(R.id.text_object);
            mNameWorkflow = (TextView) mView.findViewById(R.id.text_workflow);
            mImage = (ImageView) mView.findViewById(R.id.image_object);
            mNumChildren = (TextView) mView.findViewById(R.id.num_object);
            mDimension = (TextView) mView.findViewById(R.id.dim_object);
            mSwipeLayout = (SwipeLayout) mView.findViewById(R.id.swipe_layout);
            mleftView = mView.findViewById(R.id.left_view);

            // Both swipe background labels get their font once, when the holder is built.
            TextView mLeftView = (TextView) view.findViewById(R.id.left_view_text);
            TextView mRightView = (TextView) view.findViewById(R.id.right_view_text);
            mLeftView.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(mView.getContext(), Constants.FONT_TITLES));
            mRightView.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(mView.getContext(), Constants.FONT_TITLES));
        }


    }
}
