/*
 * Shows each server variable as a field whose hint is its key, prefilled with its value or else
 * its default, all in the medium title typeface. A per-row CustomTextWatcher sends every edit to
 * updateServerVariable under the variable's key. Each bind detaches the previous watcher before
 * loading text and attaches a new one after, so loading text is never reported as an edit.
 */
package com.peldavia.fragments;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.peldavia.R;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.data.VariableServerContent;
import com.peldavia.utils.CustomTypefaceSpan;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link VariableServerContent.ServerVariable}
 */
public class MyVariableServerRecyclerViewAdapter extends RecyclerView.Adapter<MyVariableServerRecyclerViewAdapter.ViewHolder>
        implements View.OnClickListener{

    /**
     * Read by position both when binding and inside watchers, so a watcher's index must still
     * point at the same variable when an edit arrives.
     */
    private final List<VariableServerContent.ServerVariable> mValues;
    private final VariableServerFragment.OnListFragmentInteractionListener mListener;

    public MyVariableServerRecyclerViewAdapter(List<VariableServerContent.ServerVariable> items, VariableServerFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_variable, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.d("e-BridgeCapture&Store", "MyVariableServerRecy >> Creation Server Variable Field: " + mValues.get(position).key);

        // The editable field inside the layout, not the layout itself, which holds the hint.
        EditText variable_name_text = holder.mNameView.findViewById(R.id.variable_name);
        variable_name_text.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(holder.mNameView.getContext(), Constants.FONT_TITLES));

        holder.mVariable = mValues.get(position);
        // A recycled row still holds the watcher of the variable it showed before: it is taken off
        // before the new text is set, so that text is not written under that variable's key.
        variable_name_text.removeTextChangedListener(holder.mWatcher);
        holder.mNameView.setVisibility(View.VISIBLE);
        // The whole hint takes the FONT_TITLES_MEDIUM typeface. The inclusive span flags extend it to
        // text inserted at either edge.
        SpannableString hint_text = new SpannableString(mValues.get(position).key);
        hint_text.setSpan(
                new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(holder.mNameView.getContext(), Constants.FONT_TITLES_MEDIUM)),
                0,hint_text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.mNameView.setHint(hint_text);

        // A non-null value wins over the default. When both are null, the field is cleared, so a
        // recycled row does not keep the text of the variable it showed before.
        if (mValues.get(position).value != null) {
            SpannableString value_text = new SpannableString(mValues.get(position).value);
            value_text.setSpan(
                    new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(holder.mNameView.getContext(), Constants.FONT_TITLES_MEDIUM)),
                    0,value_text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            variable_name_text.setText(value_text);
        }
        else if (mValues.get(position).defvalue != null) {
            SpannableString value_text = new SpannableString(mValues.get(position).defvalue);
            value_text.setSpan(
                    new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(holder.mNameView.getContext(), Constants.FONT_TITLES_MEDIUM)),
                    0,value_text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            variable_name_text.setText(value_text);
        }
        else {
            variable_name_text.setText("");
        }

        // Enter or Done triggers no action here; returning false leaves the field's default
        // handling in place.
        variable_name_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                }
                return false;
            }
        });

        // Each edit is pushed through the watcher of the variable that the row shows now.
        holder.mWatcher = new CustomTextWatcher(position);
        // Attached only after the text is set, so the prefilled value is not sent back as an edit.
        variable_name_text.addTextChangedListener(holder.mWatcher);
        // Tags the field with its position, matching the Qst_ tagging used for question fields.
        variable_name_text.setTag("VariableServer_" + position);
        variable_name_text.setSingleLine(true);
        // Long values stay on one line and end with an ellipsis.
        variable_name_text.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Holds one list index; the adapter replaces it on each rebind, so edits go to the variable
     * now shown.
     */
    private class CustomTextWatcher implements TextWatcher {

        private int variableIndex;

        public CustomTextWatcher(int index) {
            this.variableIndex = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("e-BridgeCapture&Store","MyVariableServerRecy >> EditText changed:" + s.toString() + " for Server Variable: " + variableIndex );

            try {
                Log.d("e-BridgeCapture&Store","MyVariableServerRecy >> Document selected " + CoreFactory.Funcs().getSelVeriDocument().getFileName());
                Log.d("e-BridgeCapture&Store", "MyVariableServerRecy >> Updating Variable Server " + mValues.get(variableIndex).name);
                // The key decides what is updated and the whole current text is sent as the value;
                // the name is used only in logs. If there is no selected document, the log call
                // before this throws, so the update is skipped and only the error is logged.
                CoreFactory.Funcs().updateServerVariable(mValues.get(variableIndex).key,s.toString());
                Log.d("e-BridgeCapture&Store", "MyVariableServerRecy >> Variable value: " + s.toString());
            }

            catch (Exception e) {
                Log.e("e-BridgeCapture&Store","Error " + "After Server Variable Text changed >> " + "Catched Exception: " + e.getMessage());
                Log.getStackTraceString(e);
            }

        }
    }

    /**
     * Required by the implemented interface; the fields handle their own input.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextInputLayout mNameView;
        public VariableServerContent.ServerVariable mVariable;
        /**
         * Null until the first bind, after which it is the watcher attached to this row's field.
         */
        public TextWatcher mWatcher;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNameView = view.findViewById(R.id.layout_variable);
        }

    }
}
