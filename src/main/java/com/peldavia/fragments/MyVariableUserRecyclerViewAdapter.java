/*
 * Shows each user variable as one row: a single-line text field whose floating hint is the
 * variable's key in the medium title font and whose text is the variable's value or default.
 * onCreateViewHolder inflates the row, and onBindViewHolder fills it and attaches a watcher, so
 * each edit is sent to CoreFactory.Funcs().updateServerVariable under the key held in the
 * ViewHolder. The list is shared with its creator, so the row count follows its current size.
 */
package com.peldavia.fragments;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.peldavia.BuildConfig;
import com.peldavia.R;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.data.VariableUserContent;
import com.peldavia.utils.CustomTypefaceSpan;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link VariableUserContent.UserVariable}, in the
 * rows of the server variables. Edits go to updateServerVariable, which updates any variable by
 * its key.
 */
public class MyVariableUserRecyclerViewAdapter extends RecyclerView.Adapter<MyVariableUserRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, not copied: VariableUserFragment passes the static
     * VariableUserContent.ITEMS, so a clearItem there changes what getItemCount and
     * onBindViewHolder see.
     */
    private final List<VariableUserContent.UserVariable> mValues;
    private final VariableUserFragment.OnListFragmentInteractionListener mListener;

    public MyVariableUserRecyclerViewAdapter(List<VariableUserContent.UserVariable> items, VariableUserFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_variable, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The field is looked up inside the row's TextInputLayout on every bind rather than kept
        // in the ViewHolder.
        EditText variable_name_text = holder.mNameView.findViewById(R.id.variable_name);
        variable_name_text.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(holder.mNameView.getContext(), Constants.FONT_TITLES));

        // Set before the watcher is added, since afterTextChanged reads the key from
        // holder.mVariable rather than from position.
        holder.mVariable = mValues.get(position);
        holder.mNameView.setVisibility(View.VISIBLE);
        // The hint is the key, not the name; the span runs from 0 to the hint's length, so a key
        // of 6 characters gets the font on characters 0 to 5.
        SpannableString hint_text = new SpannableString(mValues.get(position).key);
        hint_text.setSpan(
                new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(holder.mNameView.getContext(), Constants.FONT_TITLES_MEDIUM)),
                0, hint_text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.mNameView.setHint(hint_text);

        // The value wins over the default, as for the server variables.
        variable_name_text.setText(mValues.get(position).value != null ? mValues.get(position).value : mValues.get(position).defvalue);

        // Added after setText, so filling the field here does not make this watcher call
        // updateServerVariable.
        variable_name_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keyed by the holder's current variable, so a watcher left from an earlier bind
                // writes to the row's present variable.
                Log.d(BuildConfig.TAG, "MyVariableUserRecy >> Updating User Variable " + holder.mVariable.key);
                CoreFactory.Funcs().updateServerVariable(holder.mVariable.key, s.toString());
            }
        });
        // The tag carries the adapter position, e.g. row 3 is tagged VariableUser_3.
        variable_name_text.setTag("VariableUser_" + position);
        // Long values stay on one line and are cut with an ellipsis at the end.
        variable_name_text.setSingleLine(true);
        variable_name_text.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextInputLayout mNameView;
        public VariableUserContent.UserVariable mVariable;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNameView = view.findViewById(R.id.layout_variable);
        }

    }
}
