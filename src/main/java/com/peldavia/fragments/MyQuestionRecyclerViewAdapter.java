/*
 * Binds each question in a list to a row with one text field, and the question's type decides how
 * the field behaves: typed (0), picked from a list (1), typed or picked (3) or password (4). Rows
 * that take typing get a per-row CustomTextWatcher. On each edit it writes the text into the
 * current workflow's question array at the row's index, then puts that workflow back into the
 * workflow list at the selected index. Taps call the listener with the question and its position,
 * plus the shared filter text when filtering is enabled. Enter or Done calls the listener through
 * send().
 */
package com.peldavia.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.peldavia.QuestionActivity;
import com.peldavia.R;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.fragments.data.QuestionContent;
import com.peldavia.sdk.api.clients.communication.QuestionSettings;

import java.util.List;

/**
 * The adapter is itself a View.OnClickListener, but its own onClick only writes a log line; every
 * row and field gets its own anonymous listeners in onBindViewHolder.
 */
public class MyQuestionRecyclerViewAdapter extends RecyclerView.Adapter<MyQuestionRecyclerViewAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * Held as given, and read by position both when binding and in the watchers; a watcher uses
     * the same index for the workflow's question array, so the two are read in the same order.
     */
    private final List<QuestionContent.Question> mValues;
    private final QuestionFragment.OnListFragmentInteractionListener mListener;
    /**
     * Shared by every row: any watched edit overwrites it with that field's whole text, and
     * focusing a filtered type-3 field sets it too. Taps pass it to the listener only when
     * filtering is enabled.
     */
    private String filter="";

    public MyQuestionRecyclerViewAdapter(List<QuestionContent.Question> items, QuestionFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_question, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Reports a submit rather than a selection: null question, position 1 and no filter. It does
     * nothing when there is no listener.
     */
    private void send() {
        if(null != mListener) {
            mListener.onListFragmentInteraction(null,1,null);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Kept on the holder so the click handlers below report the question bound now, not one
        // captured from an earlier bind.
        holder.mQuestion = mValues.get(position);
        EditText question_hint_text = holder.mNameView.findViewById(R.id.question_name);
        // A recycled row still holds the watcher of the question it showed before: it is taken off
        // before the new text is set, so that text is not stored as that question's answer.
        question_hint_text.removeTextChangedListener(holder.mWatcher);
        // A fresh watcher is made on every bind, but only types 0, 3 and 4 attach it; a type-1 row
        // holds it unattached.
        holder.mWatcher = new CustomTextWatcher(position);
        // A row recycled from a selected question still has that question's field settings: it
        // takes typing again and loses the tap and focus handlers until a branch below sets them.
        question_hint_text.setKeyListener(holder.mKeyListener);
        question_hint_text.setOnClickListener(null);
        question_hint_text.setOnFocusChangeListener(null);

        question_hint_text.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(holder.mImagerequired.getContext(),Constants.FONT_TEXT_ITALIC));
        question_hint_text.setSelection(question_hint_text.getText().length());

        // INVISIBLE rather than GONE keeps the icon's space, so the field sits in the same place
        // whether the question is required or not.
        if (mValues.get(position).required) {
            Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> ImageRequiredVisible");
            holder.mImagerequired.setVisibility(View.VISIBLE);
        }
        else {
            Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> ImageRequiredInvisible");
            holder.mImagerequired.setVisibility(View.INVISIBLE);
        }

        // Type == Typed
        if (mValues.get(position).type == 0)  {
            Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Type Typed");
            holder.mNameView.setVisibility(View.VISIBLE);
            holder.mNameView.setHint(mValues.get(position).text);

            // Shows the default on a first load (reloadQuestions 0) or when no answer is stored
            // yet; otherwise the stored answer. For example, with reloadQuestions 1 and value "",
            // the default is shown. value must not be null here, as equals is called on it.
            if (QuestionActivity.reloadQuestions == 0 || mValues.get(position).value.equals(""))
                question_hint_text.setText(mValues.get(position).defvalue);
            else
                question_hint_text.setText(mValues.get(position).value);

            // Returns false so the field's normal editor-action handling still runs after send().
            question_hint_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // event is null when the keyboard sends an action alone, so Done is matched by
                    // actionId and a hardware or soft Enter by the key code.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        send();
                    }
                    return false;
                }
            });

            // Attached only after setText, so the text just loaded is not written back into the
            // workflow as an edit.
            question_hint_text.addTextChangedListener(holder.mWatcher);
            // The tag carries the list position; the Send-label lookup after the branches finds
            // the last question's field by it.
            question_hint_text.setTag("Qst_" + position);
            question_hint_text.setSingleLine(true);
        }

        // Type == Selected
        else if (mValues.get(position).type == 1) {
            Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Type Selected");
            holder.mNameView.setVisibility(View.VISIBLE);
            holder.mNameView.setHint(mValues.get(position).text);
            // Selected questions always show the default value, whatever reloadQuestions is.
            question_hint_text.setText(mValues.get(position).defvalue);

            // Tapping the field reports the question without filter text, because this branch
            // takes no typing.
            question_hint_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListFragmentInteraction(holder.mQuestion, position, null);
                }
            });

            // A picked value needs no keyboard, so it is hidden as soon as the field gains focus.
            question_hint_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        CoreFactory.Prefs().hideKeyboardFrom(holder.mView.getContext(), holder.mView);
                    }
                }
            });

            question_hint_text.setTag("Qst_" + position);
            // Removing the key listener blocks typing; the next bind of this holder restores the
            // saved listener before any branch runs.
            question_hint_text.setKeyListener(null);
        }

        // Type == Selected and Typed
        else if (mValues.get(position).type == 3) {

            // 0 means filtering is off: taps report no filter text and focus only moves the
            // cursor.
            if (CoreFactory.Prefs().getEnableFiltered() == 0) {
                Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Type Typed and Selected");
                holder.mNameView.setVisibility(View.VISIBLE);
                holder.mNameView.setHint(mValues.get(position).text);
                question_hint_text.setText(mValues.get(position).defvalue);

                question_hint_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onListFragmentInteraction(holder.mQuestion, position,null);
                    }
                });

                // et is the same field as question_hint_text, looked up again when the listener is
                // made; on focus the cursor goes to the end of the text.
                question_hint_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    EditText et = holder.mNameView.findViewById(R.id.question_name);

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            et.setSelection(et.getText().length());
                        }
                    }
                });

                // The watcher stores edits of a type-3 field as the question's default value,
                // which is what this branch shows on the next bind.
                question_hint_text.addTextChangedListener(holder.mWatcher);
                question_hint_text.setSingleLine(true);
                question_hint_text.setTag("Qst_" + position);
            }
            else {
                Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Type Typed and Selected (filtered)");
                holder.mNameView.setVisibility(View.VISIBLE);
                holder.mNameView.setHint(mValues.get(position).text);
                question_hint_text.setText(mValues.get(position).defvalue);

                question_hint_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the shared filter, so the list picker can use the text typed or
                        // captured on focus.
                        mListener.onListFragmentInteraction(holder.mQuestion, position, filter);
                    }
                });

                question_hint_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    EditText et = holder.mNameView.findViewById(R.id.question_name);

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            // Focus captures the field's current text as the filter before any
                            // further edits update it.
                            filter = et.getText().toString();
                            et.setSelection(et.getText().length());
                        }
                    }
                });

                question_hint_text.addTextChangedListener(holder.mWatcher);
                question_hint_text.setSingleLine(true);
                question_hint_text.setTag("Qst_" + position);
            }
        }

        // Type == Password
        else if (mValues.get(position).type == 4)
        {
            Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Type Password");
            holder.mNameView.setVisibility(View.VISIBLE);
            holder.mNameView.setHint(mValues.get(position).text);

            question_hint_text.setSingleLine(true);
            // Unlike typed questions, a reload shows the stored value even when it is empty.
            if (QuestionActivity.reloadQuestions == 0) question_hint_text.setText(mValues.get(position).defvalue);
            else question_hint_text.setText(mValues.get(position).value);
            // Shows the text as masked characters while the stored value stays the plain text.
            question_hint_text.setTransformationMethod(PasswordTransformationMethod.getInstance());
            question_hint_text.addTextChangedListener(holder.mWatcher);
            question_hint_text.setTag("Qst_" + position);
            question_hint_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Password fields submit on Enter or Done as typed ones do: the keyboard's Go
                    // (Send) arrives as the Enter key that the framework sends on after it.
                    if ((event != null && (event.getKeyCode()== KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        send();
                    }
                    return false;
                }
            });
        }

        // findViewWithTag searches only this row's view tree, so the field is found only when this
        // row is the last question. For example, with 5 questions the tag is "Qst_4" and only row
        // 4 gets the Send label with the Go action.
        EditText focusedQuestion = holder.mView.findViewWithTag("Qst_" + (CoreFactory.Funcs().getDimQuestionList() - 1));

        if (focusedQuestion != null)
            focusedQuestion.setImeActionLabel(holder.mView.getResources().getString(R.string.Send),EditorInfo.IME_ACTION_GO);

         // Picker types also react to taps on the surrounding layout, so a tap outside the inner
         // field still opens the choice.
         if((mValues.get(position).type == 1) || (mValues.get(position).type == 3)) {                          //Selected or Typed and Selected
             holder.mNameView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (null != mListener) {
                         // Notify the listener that an item has been selected.
                         if (CoreFactory.Prefs().getEnableFiltered() == 0)
                             mListener.onListFragmentInteraction(holder.mQuestion,position,null);
                         else
                             mListener.onListFragmentInteraction(holder.mQuestion,position,filter);
                     }
                 }
             });
         }

        // A tap anywhere on the row reports its question, with the filter text only when filtering
        // is enabled.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the listener that an item has been selected.
                    if (CoreFactory.Prefs().getEnableFiltered() == 0)
                        mListener.onListFragmentInteraction(holder.mQuestion, position, null);
                    else
                        mListener.onListFragmentInteraction(holder.mQuestion, position, filter);
                }
            }
        });
    }

    /**
     * Bound to one list index for its lifetime; the adapter swaps watchers on rebind, so each edit
     * is stored under the question the row shows.
     */
    private class CustomTextWatcher implements TextWatcher {

        private int questionIndex;

        public CustomTextWatcher(int index) {
            this.questionIndex = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Replaces the shared filter with the field's whole current text, not just the changed
            // part.
            filter = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("e-BridgeCapture&Store","MyQuestionRecy >> EditText changed:" + s.toString() + " for question: " + questionIndex );

            // Any failure here, such as an index past the end of the workflow's question array or
            // no workflow, is logged and the edit is not stored.
            try {
                Log.d("e-BridgeCapture&Store","MyQuestionRecy >> Workflow selected " + CoreFactory.Funcs().getWorkflow().getName());
                QuestionSettings[] questions =
                        CoreFactory.Funcs().getWorkflow().getQuestionsJson();
                Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Updating question " + questionIndex);
                QuestionSettings question = questions[questionIndex];
                Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Selected questions: " + question );

                // Type 3 keeps its answer as the default value, while the other types keep it as
                // the variable value.
                if (mValues.get(questionIndex).type == 3) question.setDefualtValue(s.toString());
                else question.setVariableValue(s.toString());

                Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Variable value: " + s.toString());
                questions[questionIndex] = question;
                // The array is written back to the workflow, and then the workflow itself replaces
                // the entry at the selected index in the workflow list.
                CoreFactory.Funcs().getWorkflow().setQuestionsJson(questions);

                Log.d("e-BridgeCapture&Store", "MyQuestionRecy >> Update Workflows index: " + CoreFactory.Prefs().getIndexSelectedWF());
                CoreFactory.Funcs().getWorkflows().set(CoreFactory.Prefs().getIndexSelectedWF(),CoreFactory.Funcs().getWorkflow());
            }

            catch (Exception e) {
                Log.e("e-BridgeCapture&Store","Error " + "After Text changed >> " + "Catched Exception: " + e.getMessage());
                Log.getStackTraceString(e);
            }

        }
    }

    @Override
    public void onClick(View v) {
        Log.d("e-BridgeCapture&Store","MyItemRecyvler >> Button PRess: ");
    }

    @Override
    public int getItemCount() {
        // One row per question in the held list.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextInputLayout mNameView;
        public final ImageView mImagerequired;
        public QuestionContent.Question mQuestion;
        /**
         * The watcher now attached to this row's field, kept so the next bind can detach it first.
         */
        public TextWatcher mWatcher;
        /** The field's own key listener, which a selected question takes off. */
        public final KeyListener mKeyListener;

        public ViewHolder(View view) {
            super(view);
            Log.d("e-BridgeCapture&Store","MyQuestionRecy >> ViewHolder");
            mView = view;
            mNameView = (TextInputLayout) view.findViewById(R.id.layout_question);
            // The layout, and so its floating hint, uses the medium title typeface, while the
            // field's own text is set to italic on each bind.
            mNameView.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(mNameView.getContext(),Constants.FONT_TITLES_MEDIUM));
            mImagerequired = view.findViewById(R.id.image_questionrequired);
            // Read once when the holder is built, before any bind can clear it, so it is the
            // field's original listener.
            mKeyListener = ((EditText) view.findViewById(R.id.question_name)).getKeyListener();
        }

    }
}
