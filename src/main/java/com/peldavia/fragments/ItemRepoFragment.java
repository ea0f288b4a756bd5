/*
 * Shows the repository objects in RepositoryActivity.SearchRepoResults as rows in a RecyclerView.
 * On view creation it rebuilds the static ItemRepoContent list, turning each object's file-type
 * lookup, child count and length into text and giving every row the folder icon. An adapter is
 * attached only if rows exist. The host activity must implement OnListFragmentInteractionListener,
 * whose two overloads reach the adapter through the listener passed to it.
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
import com.peldavia.RepositoryActivity;
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.data.ItemRepoContent;
import com.peldavia.sdk.api.repository.communication.RepositoryObject;
import com.peldavia.utils.SwipeLayout;

import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */

public class ItemRepoFragment extends Fragment {

    /*Publics*/
    public static RecyclerView recyclerView;

    protected List<RepositoryObject> objects;


    /*PRIVATE*/
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Stays 1, a single-column list, when no arguments were set.
     */
    private int mColumnCount = 1;

    /**
     * Set from the host activity in onAttach and cleared in onDetach.
     */
    private OnListFragmentInteractionListener mListener;

    /*Public Contructor*/
    public ItemRepoFragment() {
    }

    @SuppressWarnings("unused")
    public static ItemRepoFragment newInstance(int columnCount) {
        ItemRepoFragment fragment = new ItemRepoFragment();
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
        View view = inflater.inflate(R.layout.fragment_item_repo_list, container, false);

        Log.d("Detailed", "ItemRepoFragment >> onCreateView");

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            // The public static field is overwritten each time a RecyclerView root is inflated, so
            // it refers to the most recently created list.
            recyclerView = (RecyclerView) view;

            /*Layout with each row*/
            if (mColumnCount <= 1) {
                // A count of 1 or less gives a vertical list; a count of 2 would give a two-column
                // grid.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            /*dinamic array*/
            try {
                // ITEMS is static and outlives each view, so it is emptied first; otherwise every
                // re-created view would append the same objects again.
                ItemRepoContent.clearItem();
                List<RepositoryObject> objects = RepositoryActivity.SearchRepoResults;

                if (objects != null) {
                    for (int i = 0; i < objects.size(); i++) {
                        Log.d("Detailed", "ItemRepoFragment >> Array position:" + i + "item :" + objects.get(i));

                        // String concatenation turns the lookup's result into text, for example a
                        // result of 3 becomes "3"; the child count and length below are converted
                        // the same way.
                        String objExtension = CoreFactory.Prefs().getRepoFileTypeFromNameFile(objects.get(i).getName()) + "";

                        /*Add row to the list*/
                        ItemRepoContent.addItem(new ItemRepoContent.Item(objects.get(i).getId(),
                                objects.get(i).getName(),
                                getResources().getDrawable(R.drawable.ic_listobject_folder),
                                objects.get(i).getModifiedDate(),
                                objects.get(i).getChildren() + "",
                                objects.get(i).getLength() + "",
                                objExtension, objects.get(i).IsFolder,
                                objects.get(i).Pages));
                    }
                } else {
                    /*Empty List*/
                    Log.d("Detailed", "ItemFragment >> Array Results is null)");
                    ItemRepoContent.clearItem();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // A failure is shown to the user as a long toast with the exception message, and
                // rows added before it remain.
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            // With no rows no adapter is set, so the new RecyclerView draws nothing.
            if (!ItemRepoContent.ITEMS.isEmpty()) {
                recyclerView.setAdapter(new MyItemRepoRecyclerViewAdapter(ItemRepoContent.ITEMS, mListener));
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

    /**
     * Two overloads; one also receives the row's SwipeLayout along with the item.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ItemRepoContent.Item item, SwipeLayout layout);

        void onListFragmentInteraction(ItemRepoContent.Item item);
    }
}
