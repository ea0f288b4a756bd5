/*
 * Shows the current workflow search results as rows in a RecyclerView. On view creation it
 * rebuilds the static ItemContent list from MainActivity.SearchResults. Each workflow is paired
 * with the image at the same index in the FunctionsHandler image list, or with a default drawable,
 * and an adapter is attached only when rows exist. The host activity must implement
 * OnListFragmentInteractionListener, which is passed to the adapter.
 */
package com.peldavia.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavia.MainActivity;
import com.peldavia.R;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.data.ItemContent;
import com.peldavia.sdk.api.clients.communication.WorkflowSettings;

import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */

public class ItemFragment extends Fragment {

    protected List<WorkflowSettings> workflows;

    /*PRIVATE*/
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Stays 1, a single-column list, when the fragment has no arguments, as when it is built
     * through the empty constructor.
     */
    private int mColumnCount = 1;

    /**
     * Set from the host activity in onAttach and cleared in onDetach.
     */
    private OnListFragmentInteractionListener mListener;

    /*Public Contructor*/
    public ItemFragment() {
    }

    @SuppressWarnings("unused")
    public static ItemFragment newInstance(int columnCount) {
        ItemFragment fragment = new ItemFragment();
        Bundle args = new Bundle();
        // Keeping the count in the arguments Bundle lets it survive when the system re-creates the
        // fragment through the empty constructor.
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        Log.d(Constants.TAG, "ItemFragment >> onCreateView");

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;

            /*Layout with each row*/
            if (mColumnCount <= 1) {
                // A count of 1 or less, including 0, gives a vertical list; a count of 3 would
                // give a three-column grid.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            /*dinamic array*/
            try {
                // ITEMS is static and outlives each view, so it is emptied first; otherwise every
                // re-created view would append the same workflows again.
                ItemContent.clearItem();
                List<WorkflowSettings> workflows = MainActivity.SearchResults;

                if (workflows != null) {
                    for (int i = 0; i < workflows.size(); i++) {
                        Log.d(Constants.TAG, "ItemFragment >> Array position:" + i + "item :" + workflows.get(i).getName());

                        /*Is there a picture asociated to this workflow?*/
                        if (CoreFactory.Funcs().getWorkflowImages() == null || CoreFactory.Funcs().getWorkflowImages().size() <= 0 || CoreFactory.Funcs().getWorkflowImages().size() <= i) {
                            Drawable img = getResources().getDrawable(R.drawable.img_default_workflow,
                                    null);
                            ItemContent.addItem(new ItemContent.Item(workflows.get(i).getId(), workflows.get(i).getName(), img));
                        } else {
                            /*Add row to the list*/
                            ItemContent.addItem(new ItemContent.Item(workflows.get(i).getId(), workflows.get(i).getName(), CoreFactory.Funcs().getWorkflowImages().get(i)));
                        }
                    }
                } else {
                    /*Empty List*/
                    Log.d(Constants.TAG, "ItemFragment >> Array Results is null)");
                    ItemContent.clearItem();
                    // Shows the host's content frame and its no-workflow layout through
                    // MainActivity's static views.
                    MainActivity.contentFrame.setVisibility(View.VISIBLE);
                    MainActivity.noWorkflowLayout.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception ex) {
                // Any failure is logged, and rows added before it stay, so the list may be
                // partial.
                ex.printStackTrace();
                Log.e(Constants.TAG, "ItemFragment >> Error in the results: )" + ex.getMessage());
            }

            // With no rows no adapter is set, so the new RecyclerView draws nothing.
            if (!ItemContent.ITEMS.isEmpty()) {
                recyclerView.setAdapter(new MyItemRecyclerViewAdapter(ItemContent.ITEMS, mListener));
            }

        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            // Throwing here makes a host without the listener fail at attach time rather than when
            // a row is used.
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the field drops the fragment's reference to the detached activity.
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ItemContent.Item item);
    }
}
