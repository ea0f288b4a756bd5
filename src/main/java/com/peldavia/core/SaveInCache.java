/*
 * Caches lists of workflow and question settings as JSON strings in one private SharedPreferences
 * file, each list under its own key, so saving one list leaves the other intact. Gson serializes a
 * list on save and rebuilds it on load from a TypeToken type. getInstance hands out one lazily
 * created instance that holds no state of its own.
 */
package com.peldavia.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavia.sdk.api.clients.communication.QuestionSettings;
import com.peldavia.sdk.api.clients.communication.WorkflowSettings;

import java.lang.reflect.Type;
import java.util.List;

public class SaveInCache {

    /*Const*/
    private static final String SAVE_IN_CACHE_TAG = "SaveInCache";
    private static final String WORKFLOWS_TAG = "MyWorkflows";
    private static final String QUESTIONS_TAG = "MyQuestions";

    /*Class*/
    private static SaveInCache instance;

    public static SaveInCache getInstance(){
        if (instance == null) {
            Log.d(Constants.TAG, "SaveInCache >> New instance created.");
            instance = new SaveInCache();
        }
        return instance;
    }

    public void setDataFromSharedPreferences(List<WorkflowSettings> workflows, Context context) {

        Gson gson = new Gson();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SAVE_IN_CACHE_TAG, Context.MODE_PRIVATE);
        String jsonToSave = gson.toJson(workflows);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(WORKFLOWS_TAG, jsonToSave);
        // commit writes synchronously, so a load made right after this call reads the new list.
        prefsEditor.commit();
    }

    public void setQuestionFromSharedPreferences(List<QuestionSettings> questions, Context context) {

        Gson gson = new Gson();
        SharedPreferences sharedPreferences = context.getSharedPreferences(SAVE_IN_CACHE_TAG, Context.MODE_PRIVATE);
        String jsonToSave = gson.toJson(questions);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(QUESTIONS_TAG, jsonToSave);
        prefsEditor.commit();
    }

    public List<WorkflowSettings> getDataFromSharedPreferences(Context context) {

        Gson gson = new Gson();

        Context ctx;
        // Loads read through the application context while saves use the given context; both open
        // the same named preferences file.
        ctx = context.getApplicationContext();

        SharedPreferences prefs = ctx.getSharedPreferences(SAVE_IN_CACHE_TAG, Context.MODE_PRIVATE);

        // When nothing was saved, the default empty string reaches Gson, whose fromJson then
        // returns null, so callers get null rather than an empty list.
        String jsonSaved = prefs.getString(WORKFLOWS_TAG, "");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // WorkflowSettings objects instead of plain maps.
        Type type = new TypeToken<List<WorkflowSettings>>() {
        }.getType();
        return gson.fromJson(jsonSaved, type);
    }

    public List<QuestionSettings> getQuestionFromSharedPreferences(Context context) {

        Gson gson = new Gson();

        Context ctx;
        ctx = context.getApplicationContext();

        SharedPreferences prefs = ctx.getSharedPreferences(SAVE_IN_CACHE_TAG, Context.MODE_PRIVATE);

        String jsonSaved = prefs.getString(QUESTIONS_TAG, "");
        Type type = new TypeToken<List<QuestionSettings>>() {
        }.getType();
        return gson.fromJson(jsonSaved, type);
    }

}
