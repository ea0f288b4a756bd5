/*
 * Application subclass that starts ACRA crash reporting when the process starts and publishes the
 * application Context through a static field. The @ReportsCrashes annotation chooses which report
 * fields are collected. It also makes ACRA ask the user through a dialog built from the string and
 * drawable resources it names.
 */
package com.peldavia.utils;

import android.app.Application;
import android.content.Context;

import com.peldavia.R;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
        formKey = "",
        mailTo = "feedback@mail.example",
        customReportContent = { ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PACKAGE_NAME, ReportField.REPORT_ID, ReportField.BUILD, ReportField.USER_IP, ReportField.USER_EMAIL, ReportField.STACK_TRACE, ReportField.LOGCAT, ReportField.APPLICATION_LOG, ReportField.USER_COMMENT },
        mode = ReportingInteractionMode.DIALOG,
        resToastText = R.string.crash_toast_text,
        resDialogText = R.string.crash_dialog_text,
        resDialogIcon = R.drawable.ic_splash,
        resDialogTitle = R.string.crash_dialog_title,
        resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
        resDialogOkToast = R.string.crash_dialog_ok_toast
        )
public class ApplicationLoader extends Application {
    // Declared volatile so other threads reading the static field see the Context set in onCreate;
    // it stays null until onCreate has run.
    public static volatile Context applicationContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // ACRA is initialised right after super.onCreate, so crashes in the rest of startup can
        // already be reported.
        ACRA.init(this);
        applicationContext = getApplicationContext();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
