/*
 * Shows repository entries, both files and folders, in a swipeable list and forwards row actions
 * to the ItemRepoFragment listener. onBindViewHolder fills in the name, modified date and
 * human-readable size, and picks an icon from the item's numeric type or its folder flag. It then
 * wires gestures. On a file, a full left swipe sends the item and its SwipeLayout to the listener.
 * A press, or a tap on an unswiped row, records the item through
 * CoreFactory.Funcs().setSelectedRepoObject and then opens it. Folders only get the tap.
 * sortingItems reorders the held list in place.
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
import com.peldavia.fragments.data.ItemRepoContent;
import com.peldavia.utils.SwipeLayout;

import java.util.Comparator;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ItemRepoContent.Item}.
 */
public class MyItemRepoRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRepoRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * This is the caller's list, not a copy, so sortingItems also reorders it for anyone else who
     * holds it.
     */
    private final List<ItemRepoContent.Item> mValues;
    private final ItemRepoFragment.OnListFragmentInteractionListener mListener;

    public MyItemRepoRecyclerViewAdapter(List<ItemRepoContent.Item> items, ItemRepoFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }
    /**
     * Sorts by name, ignoring case. For example, "beta", "Alpha", "gamma" becomes "Alpha", "beta",
     * "gamma" for A to Z, and the reverse for Z to A. Any other value leaves the order as it is.
     * Rows on screen change only once the adapter is notified.
     */
    public void sortingItems(int SortOrder)
    {
        if(SortOrder==Constants.SORT_METHOD_AZ) {
            mValues.sort(new Comparator<ItemRepoContent.Item>() {
                @Override
                public int compare(ItemRepoContent.Item o1, ItemRepoContent.Item o2) {
                    // Ascending order; a null name on either side throws a NullPointerException.
                    return o1.name.compareToIgnoreCase(o2.name);
                }
            });
        }
        else if(SortOrder==Constants.SORT_METHOD_ZA)
        {
            mValues.sort(new Comparator<ItemRepoContent.Item>() {
                @Override
                public int compare(ItemRepoContent.Item o1, ItemRepoContent.Item o2) {
                    // The operands are swapped to give descending order.
                    return o2.name.compareToIgnoreCase(o1.name);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item_repo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder remembers its item, so the gesture callbacks act on the row's current item
        // after the holder is recycled.
        holder.mItem = mValues.get(position);
        holder.mName.setText(mValues.get(position).name);
        holder.mName.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(holder.mName.getContext(), Constants.FONT_TITLES_MEDIUM));
        holder.mIndex = position;
        holder.mModifiedDate.setText(mValues.get(position).modifiedDate);
        holder.mModifiedDate.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(holder.mModifiedDate.getContext(), Constants.FONT_TITLES));
        // dimension must hold a decimal byte count, because Long.parseLong throws
        // NumberFormatException on anything else. The count is formatted by humanByteCount, with
        // true as its second argument.
        holder.mDimension.setText(CoreFactory.Prefs().humanByteCount(Long.parseLong(mValues.get(position).dimension),true));
        holder.mDimension.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(holder.mModifiedDate.getContext(), Constants.FONT_TITLES));
        if(!mValues.get(position).isFolder) {
            // type must also parse as an int, but it is read only for files; a folder's type is
            // never parsed.
            switch (Integer.parseInt(mValues.get(position).type)) {
                // Types 0, 1 and 2 all get the image icon.
                case 0:
                {
                    holder.mImage.setImageDrawable(holder.mView.getResources().getDrawable(R.drawable.ic_listobject_image));
                    // The count text is cleared because a recycled holder may still show a
                    // folder's child count.
                    holder.mNumChildren.setText("");
                }
                break;
                case 1:
                {
                    holder.mImage.setImageDrawable(holder.mView.getResources().getDrawable(R.drawable.ic_listobject_image));
                    holder.mNumChildren.setText("");
                }
                break;
                case 2:
                {
                    holder.mImage.setImageDrawable(holder.mView.getResources().getDrawable(R.drawable.ic_listobject_image));
                    holder.mNumChildren.setText("");
                }
                break;
                // The remaining file types map to their own icons, and any unmatched value falls
                // through to the generic icon.
                case Constants.REPO_FILE_TYPE_PDF:
                {
                    holder.mImage.setImageDrawable(holder.mView.getResources().getDrawable(R.drawable.ic_listobject_pdf));
                    holder.mNumChildren.setText("");
                }
                break;
                case Constants.REPO_FILE_TYPE_WORD:
                {
                    holder.mImage.setImageDrawable(holder.mView.getResources().getDrawable(R.drawable.ic_listobject_doc));
                    holder.mNumChildren.setText("");
                }
                break;
                case Constants.REPO_FILE_TYPE_EXCEL:
                {
                    holder.mImage.setImageDrawable(holder.mView.getResources().getDrawable(R.drawable.ic_listobject_excel));
                    holder.mNumChildren.setText("");
                }
                break;
                case Constants.REPO_FILE_TYPE_PPT:
                {
                    holder.mImage.setImageDrawable(holder.mView.getResources().getDrawable(R.drawable.ic_listobject_ppt));
                    holder.mNumChildren.setText("");
                }
                break;

                default: {
                    holder.mImage.setImageDrawable(holder.mView.getResources().getDrawable(R.drawable.ic_listobject_generic));
                    holder.mNumChildren.setText("");
                }

            }
        }else
                {
                // Folders show the folder icon and their child count, in place of the blank text
                // that files get.
                holder.mImage.setImageDrawable(holder.mView.getResources().getDrawable(R.drawable.listview_folder_gray));
                holder.mNumChildren.setText(mValues.get(position).numChildren);
                }
        if(!mValues.get(position).isFolder) {
            // Swipe and click handlers are set again on every bind, replacing those left from the
            // row's previous item.
            holder.mSwipeLayout.setLeftSwipeEnabled(true);
            holder.mSwipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                @Override
                public void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight) {

                }

                @Override
                public void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight) {
                    Log.d("e-BridgeCapture&Store","MyItemRepo >> Start print after SwipeLeftToRight");
                    if (null != mListener) {
                            // On a full swipe, the two-argument listener method receives the row's
                            // SwipeLayout along with the item.
                            mListener.onListFragmentInteraction(holder.mItem, holder.mSwipeLayout);
                    }
                }

                @Override
                public void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {
                }

                @Override
                public void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {
                }

                @Override
                public void onPressReached(SwipeLayout swipeLayout, boolean moveToRight) {
                    Log.d("e-BridgeCapture&Store","MyItemRepo >> Start details Activity after SimplePress");
                    if (null != mListener) {
                        // The item id is registered as the selected repository object, with false
                        // as the second argument, before the listener opens the item.
                        CoreFactory.Funcs().setSelectedRepoObject(holder.mItem.id,false);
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
                        CoreFactory.Funcs().setSelectedRepoObject(holder.mItem.id,false);
                        mListener.onListFragmentInteraction(holder.mItem);
                    }
                }
            });
        }else {
            // Folders cannot be swiped, so they only react to taps, and their tap handler does not
            // check the swipe offset.
            holder.mSwipeLayout.setLeftSwipeEnabled(false);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        CoreFactory.Funcs().setSelectedRepoObject(holder.mItem.id,false);
                        mListener.onListFragmentInteraction(holder.mItem);
                    }
                }
            });
        }
        }


    @Override
    public void onClick(View v) {
        // Only logs; row taps go through the listeners set in onBindViewHolder.
        Log.d("Detailed", "MyItemRepoRecycler >> Button PRess: ");
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView mName;
        public ImageView mImage;
        public ItemRepoContent.Item mItem;
        public int mIndex;
        public TextView  mNumChildren;
        public TextView mModifiedDate;
        public TextView mDimension;
        private View mleftView;
        public SwipeLayout mSwipeLayout;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mName = (TextView) mView.findViewById(R.id.text_object);
            mImage = (ImageView) mView.findViewById(R.id.image_object);
            mNumChildren = (TextView) mView.findViewById(R.id.num_object);
            mModifiedDate = (TextView) mView.findViewById(R.id.lastmodify_object);
            mDimension = (TextView) mView.findViewById(R.id.dim_object);
            mSwipeLayout = (SwipeLayout) mView.findViewById(R.id.swipe_layout);
            mleftView = mView.findViewById(R.id.left_view);

            // The label on the swipe background gets its font once, when the holder is created,
            // since it does not change per item.
            TextView mLeftView = (TextView) view.findViewById(R.id.left_view_text);
            mLeftView.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(mView.getContext(), Constants.FONT_TITLES));
        }

        }
    }
