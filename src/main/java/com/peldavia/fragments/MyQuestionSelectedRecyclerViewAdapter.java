/*
 * Shows each selected-question entry as one line of its value text in the medium title typeface,
 * cut with an ellipsis at the end when it is too long. Tapping a row hands that entry to the
 * fragment's listener.
 */
package com.peldavia.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavia.R;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.data.QuestionSelectedContent;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link QuestionSelectedContent.QuestionSelected}.
 */
public class MyQuestionSelectedRecyclerViewAdapter extends RecyclerView.Adapter<MyQuestionSelectedRecyclerViewAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * Held as given; rows are read by position, so the list must not change without the adapter
     * being told.
     */
    private final List<QuestionSelectedContent.QuestionSelected> mValues;
    private final QuestionSelectedFragment.OnListFragmentInteractionListener mListener;

    public MyQuestionSelectedRecyclerViewAdapter(List<QuestionSelectedContent.QuestionSelected> items, QuestionSelectedFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_question_selected, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored so the row's click handler reports the entry bound now.
        holder.mQuestionSelected = mValues.get(position);
        Log.d("e-BridgeCapture&Store", "mNameSelected >>  " + mValues.get(position).value);
        holder.mNameSelected.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(holder.mNameSelected.getContext(), Constants.FONT_TITLES_MEDIUM));
        // The plain setTextSize(float) call takes scaled pixels, so 20 follows the user's font
        // size setting.
        holder.mNameSelected.setTextSize(20);
        holder.mNameSelected.setText(mValues.get(position).value);
        holder.mNameSelected.setEllipsize(TextUtils.TruncateAt.END);

        // A null listener makes taps do nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the listener that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mQuestionSelected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Required by the implemented interface; rows use their own listeners instead.
     */
    @Override
    public void onClick(View v) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNameSelected;
        /**
         * Reset on each bind, so it always matches the displayed text.
         */
        public QuestionSelectedContent.QuestionSelected mQuestionSelected;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNameSelected = (TextView) view.findViewById(R.id.name_selected);
        }

    }
}
