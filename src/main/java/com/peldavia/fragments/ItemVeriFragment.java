/*
 * Builds a list screen of verification documents. When its view is created, it copies the static
 * VerificationActivity.SearchVeriResults into the shared ItemVeriContent store. It then hands
 * ItemVeriContent.ITEMS to a MyItemVeriRecyclerViewAdapter, with the host activity as the
 * listener. The host must implement OnListFragmentInteractionListener, which onAttach enforces, so
 * row taps and swipes reach the activity. The column count travels through the arguments bundle
 * from newInstance to onCreate, and onCreate runs before onCreateView picks the layout manager.
 */
package com.peldavia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavia.R;
import com.peldavia.VerificationActivity;
import com.peldavia.fragments.data.ItemVeriContent;
import com.peldavia.sdk.api.verification.communication.VerificationDocument;

import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class ItemVeriFragment extends Fragment {
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Static, so the last created list view can be reached without the fragment instance; each
     * onCreateView overwrites it.
     */
    public static RecyclerView recyclerView;
    protected List<VerificationDocument> objects;
    /**
     * Defaults to 1, so a fragment created without newInstance gets a vertical list.
     */
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    public ItemVeriFragment() {
    }

    @SuppressWarnings("unused")
    public static ItemVeriFragment newInstance(int columnCount) {
        ItemVeriFragment fragment = new ItemVeriFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle rather than only in a field, so the value survives the
        // system recreating the fragment.
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing key makes getInt return 0, which onCreateView treats like 1.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_veri_list, container, false);
        Log.d("Detailed", "ItemVeriFragment >> onCreateView");
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();

            recyclerView = (RecyclerView) view;
            // A count of 0 or 1 gives a single-column list; a count of 3, for example, gives a
            // three-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            try {
                // Cleared first so that items from an earlier view do not pile up with the new
                // results.
                ItemVeriContent.clearItem();
                if (VerificationActivity.SearchVeriResults != null) {
                    List<VerificationDocument> documents = VerificationActivity.SearchVeriResults;
                    for (int i = 0; i < documents.size(); i++) {
                        Log.d("Detailed", "ItemVeriFragment >> Array position:" + i + "item :" + documents.get(i));
                        // Each document becomes one Item. Non-string fields are turned into text
                        // by string concatenation, the file size is passed twice, and the document
                        // itself is kept on the item so the adapter can reach it.
                        ItemVeriContent.addItem(new ItemVeriContent.Item(documents.get(i).getId(), documents.get(i).getName(),
                                documents.get(i).getFileName(),
                                getResources().getDrawable(R.drawable.ic_listobject_generic),
                                documents.get(i).getDate(), documents.get(i).getWorkflow() + "",
                                documents.get(i).getFileSize() + "",
                                documents.get(i).getFileSize() + "", documents.get(i).getPath() + "", documents.get(i).getWorkflowId() + "", documents.get(i).getBroken(),documents.get(i)));
                    }
                } else {
                    Log.d("Detailed", "ItemVeriFragment >> Array Results is null)");
                    ItemVeriContent.clearItem();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // A failure while building items is shown to the user as a toast instead of
                // crashing; items added before the failure stay in the store.
                Toast.makeText( getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            // With no items, no adapter is attached and the list stays empty.
            if (!ItemVeriContent.ITEMS.isEmpty()) {
                recyclerView.setAdapter(new MyItemVeriRecyclerViewAdapter(ItemVeriContent.ITEMS, mListener));
            }
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            // Fails at attach time, so the cast above is the only place the host's type is
            // checked.
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the fragment's reference to the activity; an adapter created earlier keeps its own
        // copy of the listener.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Called for a plain tap or press on a row, with the item bound to that row.
         */
        void onListFragmentInteraction(ItemVeriContent.Item item);
        /**
         * Called after a swipe; moveToRight is true for a swipe to the right.
         */
        void onListFragmentInteraction(ItemVeriContent.Item item, boolean moveToRight);
    }
}
