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
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.data.QuestionContent;
import com.peldavia.sdk.api.clients.communication.QuestionSettings;

import java.util.List;

/**
 * A fragment representing the list of the selected workflow's questions.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class QuestionFragment extends Fragment {

    private OnListFragmentInteractionListener mListener;

    /*Public Contructor*/
    public QuestionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        Log.d(BuildConfig.TAG, "QuestionFragment >> onCreateView");

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;

            /*Layout with each row*/
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            /*dinamic array*/
            try {
                // QuestionContent is static and shared, so it is emptied first. The rows keep the
                // order and count of the workflow's question array: the adapter writes edits back
                // by position.
                QuestionContent.clearQuestion();
                List questions = QuestionActivity.SearchResults;

                if (questions != null) {
                    for (int i = 0; i < questions.size(); i++) {
                        QuestionSettings q = (QuestionSettings) questions.get(i);
                        Log.d(BuildConfig.TAG, "QuestionFragment >> Array position:" + i + "item :" + q.getName());

                        /*Add row to the list*/
                        QuestionContent.addQuestion(new QuestionContent.Question(q.getId(), q.getName(),
                                q.getVariableValue() == null ? "" : q.getVariableValue(),
                                q.getDefualtValue(), q.isRequired(), q.getType()));
                    }
                }
                // The adapter puts the Send action on the last question's field.
                CoreFactory.Funcs().setDimQuestionList(QuestionContent.QUESTIONS.size());
            }
            catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            // The adapter is only set when there are rows.
            if (!QuestionContent.QUESTIONS.isEmpty()) {
                recyclerView.setAdapter(new MyQuestionRecyclerViewAdapter(QuestionContent.QUESTIONS, mListener));
            }
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, otherwise attaching fails at once.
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
     * Called with (question, position, filter or null) for a tap on a pick-list question, and with
     * (null, 1, null) to send the answers.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(QuestionContent.Question item, int position, String filter);
    }
}
