/*
 * Keeps the chosen answers to questions in a shared static list, in the order they were added,
 * plus a map keyed by each answer's value. clearQuestion resets both collections, and addQuestion
 * writes to both.
 */
package com.peldavia.fragments.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionSelectedContent {

    public static final List<QuestionSelectedContent.QuestionSelected> QUESTIONSELECTED = new ArrayList<QuestionSelectedContent.QuestionSelected>();

    /**
     * Selected questions keyed by their value.
     */
    public static final Map<String, QuestionSelectedContent.QuestionSelected> QUESTION_MAP = new HashMap<String, QuestionSelectedContent.QuestionSelected>();




    public static void clearQuestion() {
        QUESTIONSELECTED.clear();
        QUESTION_MAP.clear();
    }

    public static void addQuestion(QuestionSelectedContent.QuestionSelected item){
        QUESTIONSELECTED.add(item);
        // Two selections with the same value share one map key. The later one replaces the earlier
        // in the map, while the list holds both.
        QUESTION_MAP.put(item.value, item);
    }

    /**
     * Ties a chosen value and its key back to its parent question.
     */
    public static class QuestionSelected {
        public final QuestionContent.Question parent;
        public final String value;
        public final String key;

        public QuestionSelected(QuestionContent.Question parent, String value, String key) {
            this.parent = parent;
            this.value = value;
            this.key = key;
        }

    }
}
