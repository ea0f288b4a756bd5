/*
 * Builds the user-variable page of the verification preview: onCreateView copies
 * VerificationPrevActivity's static list of VerificationVariable objects into the shared static
 * VariableUserContent store, keeping key, name, value and default, and binds that store to a
 * RecyclerView adapter with the host listener. onAttach takes the listener from the host and
 * onDetach clears it. Since the store is static, each new view empties it and refills it from the
 * list as it stands then.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavia.BuildConfig;
import com.peldavia.R;
import com.peldavia.VerificationPrevActivity;
import com.peldavia.fragments.data.VariableUserContent;
import com.peldavia.sdk.api.verification.communication.VerificationVariable;

import java.util.List;

/**
 * A fragment representing the list of the document's user variables.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class VariableUserFragment extends Fragment {

    /**
     * Assigned in onAttach, set to null in onDetach, and handed to the adapter at view creation.
     */
    private OnListFragmentInteractionListener mListener;

    /*Public Contructor*/
    public VariableUserFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the inflated root is not a RecyclerView, nothing below runs and the view is
        // returned as is.
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        Log.d(BuildConfig.TAG, "VariableUserFragment >> onCreateView");

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;

            /*Layout with each row*/
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            /*dinamic array*/
            try {
                // The fragment is created before the variables arrive (the list is then null); the
                // host rebuilds the pages when its search ends, so the list is read here.
                VariableUserContent.clearItem();
                // Taken directly from the host's static field, so the page reflects the host's
                // latest search result.
                List variables = VerificationPrevActivity.SearchVeriUserVariables;

                // When the list is null the store stays empty and no adapter is attached.
                if (variables != null) {
                    for (int i = 0; i < variables.size(); i++) {
                        // A non-VerificationVariable element throws ClassCastException, which the
                        // catch turns into a toast.
                        VerificationVariable v = (VerificationVariable) variables.get(i);
                        // Duplicate keys yield duplicate rows, while the store's key map keeps
                        // only the last of them.
                        Log.d(BuildConfig.TAG, "VariableUserFragment >> Array position:" + i + "item :" + v.getKey());

                        /*Add row to the list*/
                        VariableUserContent.addItem(new VariableUserContent.UserVariable(v.getKey(), v.getName(),
                                v.getValue(), v.getDefault()));
                    }
                }
            }
            catch (Exception ex) {
                // Any rows added before the exception remain, and the view is still returned after
                // the toast.
                ex.printStackTrace();
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            // No rows means no adapter, leaving the list blank.
            if (!VariableUserContent.ITEMS.isEmpty()) {
                recyclerView.setAdapter(new MyVariableUserRecyclerViewAdapter(VariableUserContent.ITEMS, mListener));
            }
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            // A host that does not implement this nested interface makes attaching fail with a
            // RuntimeException.
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity; each call delivers one user-variable row and an int index.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(VariableUserContent.UserVariable item, int index);
    }
}
