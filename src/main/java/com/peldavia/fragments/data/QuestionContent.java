package com.peldavia.fragments.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The questions of the selected workflow, in the order of its question array: QUESTIONS keeps
 * that order, QUESTION_MAP indexes by id. Use only clearQuestion and addQuestion so the two stay
 * in step.
 */
public class QuestionContent {

    public static final List<QuestionContent.Question> QUESTIONS = new ArrayList<QuestionContent.Question>();

    /**
     * Questions keyed by their ID as a string.
     */
    public static final Map<String, QuestionContent.Question> QUESTION_MAP = new HashMap<String, QuestionContent.Question>();


    public static void clearQuestion() {
        QUESTIONS.clear();
        QUESTION_MAP.clear();
    }

    public static void addQuestion(QuestionContent.Question item) {
        QUESTIONS.add(item);
        QUESTION_MAP.put(item.id + "", item);
    }

    public static class Question {
        public final int id;
        public final String text;
        public final String value;
        public final String defvalue;
        public final boolean required;
        public final int type;

        public Question(int id, String text, String value, String defvalue, boolean required, int type) {
            this.id = id;
            this.text = text;
            this.value = value;
            this.defvalue = defvalue;
            this.required = required;
            this.type = type;
        }
    }
}
