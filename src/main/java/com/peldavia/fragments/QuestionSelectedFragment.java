/*
 * Builds the pick-list screen for one question: onCreateView copies the host activity's static
 * list of ItemList entries into the shared static QuestionSelectedContent store, tagging every row
 * with the host's questionSelArrival, then binds that store to a RecyclerView adapter together
 * with the listener. onAttach takes the listener from the host context and onDetach drops it, so a
 * view built while attached carries a live listener. The store is static and shared, so each new
 * view replaces the rows of the one before.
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
import com.peldavia.QuestionActivity;
import com.peldavia.R;
import com.peldavia.fragments.data.QuestionSelectedContent;
import com.peldavia.sdk.api.clients.communication.ItemList;

import java.util.List;

/**
 * A fragment representing the pick list of the question last tapped.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class QuestionSelectedFragment extends Fragment {

    /**
     * Set only in onAttach and nulled in onDetach; the adapter receives whatever value it holds
     * when the view is built.
     */
    private OnListFragmentInteractionListener mListener;

    /*Public Contructor*/
    public QuestionSelectedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If the inflated root is not a RecyclerView, no list is set up and the bare view is
        // returned unchanged.
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        Log.d(BuildConfig.TAG, "QuestionSelectedFragment >> onCreateView");

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;

            /*Layout with each row*/
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            /*dinamic array*/
            try {
                // Emptied first, then refilled from the pick list the host loaded (already
                // filtered when filtering is on).
                QuestionSelectedContent.clearQuestion();
                // Read straight from the host's static field, so the rows show whatever the host
                // loaded last.
                List items = QuestionActivity.SearchResultsSelected;

                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        // Each element is cast to ItemList; any other type throws
                        // ClassCastException, which the catch below turns into a toast.
                        ItemList it = (ItemList) items.get(i);
                        Log.d(BuildConfig.TAG, "QuestionSelectedFragment >> Array position:" + i + "item :" + it.getValue());

                        /*Add row to the list: the value is shown, the key is stored*/
                        QuestionSelectedContent.addQuestion(new QuestionSelectedContent.QuestionSelected(
                                QuestionActivity.questionSelArrival, it.getValue(), it.getKey()));
                    }
                }
            }
            catch (Exception ex) {
                // A failure midway keeps the rows already added, shows the message as a long toast
                // and still returns the view.
                ex.printStackTrace();
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            // With a null or empty list the RecyclerView gets no adapter and stays blank.
            if (!QuestionSelectedContent.QUESTIONSELECTED.isEmpty()) {
                recyclerView.setAdapter(new MyQuestionSelectedRecyclerViewAdapter(QuestionSelectedContent.QUESTIONSELECTED, mListener));
            }
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this nested interface; any other host makes attaching fail with
        // a RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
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
     * Implemented by the host activity, which receives the chosen row with its question tag, shown
     * value and key.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(QuestionSelectedContent.QuestionSelected item);
    }
}
