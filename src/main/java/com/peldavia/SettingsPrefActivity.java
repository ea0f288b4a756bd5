/*
 * Shows a settings screen for capture options and keeps the app's own preference store, reached
 * through CoreFactory.Prefs(), in step with it. The fragment styles every title and summary with
 * the medium title typeface. Where a stored value is still -1 it seeds the controls from the
 * Configuration defaults, then attaches one shared static change listener that turns each new
 * value into a 0/1 or folder setter call. When the screen is left by back or by the up arrow, the
 * current values are written as one "#~#"-separated line to a private file.
 */
package com.peldavia;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.utils.CustomTypefaceSpan;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Hosts only the preference fragment; its own work is the styled action bar title and the file
 * write on leaving.
 */
public class SettingsPrefActivity extends AppCompatActivity {

    private  static final  String   TAG =   "SettingsPrefActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // The action bar can be absent for some themes; then neither the up arrow nor the styled
        // title is set, and the screen still opens.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            SpannableString s = new SpannableString(getString(R.string.preference));
            // The span runs from 0 to the full length with inclusive ends, so the whole title, and
            // any text later inserted at either end, uses the typeface from Prefs; the family name
            // passed is empty because the typeface object is supplied directly.
            s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            actionBar.setTitle(s);
        }

        // The fragment replaces the window content and is not added to the back stack, so a back
        // press finishes the activity and goes through the overridden onBackPressed below.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsPrefActivity.PreferenceFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow is routed through onBackPressed so that it also writes the preference file;
        // the event still falls through to super, and super's result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public static class PreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Inflates the preference tree that every findPreference call in onCreate depends on.
            addPreferencesFromResource(R.xml.pref_main);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // super.onCreate is what calls onCreatePreferences, so it must come first: before it,
            // findPreference returns null and the setTitle calls below would throw. Each key used
            // here must exist in pref_main with the cast type, or the same failure occurs.
            super.onCreate(savedInstanceState);
            PreferenceCategory captCategory =   findPreference("key_capture_group");
            SpannableString captTitle    =   new SpannableString(getString(R.string.menu_capture));
            captTitle.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, captTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            captCategory.setTitle(captTitle);

            PreferenceCategory questionCategory =   findPreference("key_question_group");
            SpannableString questionTitle    =   new SpannableString(getString(R.string.question));
            questionTitle.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, questionTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            questionCategory.setTitle(questionTitle);

            CheckBoxPreference deleteOhter   =   findPreference("key_file_delete");
            SpannableString deleteTitle     =   new SpannableString(getString(R.string.keep_file));
            deleteTitle.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, deleteTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            deleteOhter.setTitle(deleteTitle);

            // The summary is built the same way as the title, so both lines of the checkbox share
            // the typeface.
            SpannableString deleteOhterDetails  =       new SpannableString(getString(R.string.keep_file_details));
            deleteOhterDetails.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, deleteOhterDetails.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            deleteOhter.setSummary(deleteOhterDetails);

            EditTextPreference defaultFolder    =   findPreference("key_folder_name");
            SpannableString folderTitle     =   new SpannableString(getString(R.string.prefcapture_defaultfolder));
            folderTitle.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, folderTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            defaultFolder.setTitle(folderTitle);

            // Starts as an empty styled summary; the binding call near the end sets the summary to
            // the folder value when the bound key is key_folder_name.
            SpannableString folderDetails  =       new SpannableString("");
            folderDetails.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, folderDetails.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            defaultFolder.setSummary(folderDetails);

            CheckBoxPreference allowBrowse  =   findPreference("key_allow_browse");
            SpannableString browseTitle     =   new SpannableString(getString(R.string.allow_browse));
            browseTitle.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, browseTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            allowBrowse.setTitle(browseTitle);

            SpannableString browseSummary     =   new SpannableString(getString(R.string.allow_browse_details));
            browseSummary.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, browseSummary.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            allowBrowse.setSummary(browseSummary);


            SwitchPreferenceCompat enableCaptureBox  =   findPreference("key_enable_capbox");
            SpannableString captureBoxTitle     =   new SpannableString(getString(R.string.enable_capbox));
            captureBoxTitle.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, captureBoxTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            enableCaptureBox.setTitle(captureBoxTitle);

            SpannableString captureBoxSummary     =   new SpannableString(getString(R.string.enable_capbox_details));
            captureBoxSummary.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, captureBoxSummary.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            enableCaptureBox.setSummary(captureBoxSummary);

            SwitchPreferenceCompat enableGPS  =   findPreference("key_enable_gps");
            SpannableString enableGPSTitle     =   new SpannableString(getString(R.string.enable_gps));
            enableGPSTitle.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, enableGPSTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            enableGPS.setTitle(enableGPSTitle);

            SpannableString enableGPSSummary     =   new SpannableString(getString(R.string.enable_gps_details));
            enableGPSSummary.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, enableGPSSummary.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            enableGPS.setSummary(enableGPSSummary);


            SwitchPreferenceCompat enableFiltered  =   findPreference("key_enable_filtered");
            SpannableString enableFilterdTitle     =   new SpannableString(getString(R.string.enable_filtered));
            enableFilterdTitle.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, enableFilterdTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            enableFiltered.setTitle(enableFilterdTitle);

            SpannableString enableFilterdSummary     =   new SpannableString(getString(R.string.enable_filtered_details));
            enableFilterdSummary.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(getContext(),Constants.FONT_TITLES_MEDIUM)), 0, enableFilterdSummary.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            enableFiltered.setSummary(enableFilterdSummary);

            // A non-empty configured default folder locks the folder field. With an empty one the
            // user may type a folder.
            if (!Configuration.SPARAM_DEFAULTFOLDER.isEmpty())  {
                defaultFolder.setEnabled(false);
            } else  {
                defaultFolder.setEnabled(true);
            }

            // A stored -1 is treated as "no choice yet", and only then is the configured default
            // applied; the listener's setters store only 0 or 1. For this box a default of 1 gives
            // checked and editable, and any other value gives unchecked and disabled, so the user
            // cannot turn it on.
            if (CoreFactory.Prefs().getDeleteFileProcess() == -1) {
                if (Configuration.SPARAM_KEEPORIGINAL == 1) {
                    deleteOhter.setChecked(true);
                    deleteOhter.setEnabled(true);
                } else {
                    deleteOhter.setChecked(false);
                    deleteOhter.setEnabled(false);
                }
            }

            // Same rule as the delete box: with no stored choice, a default other than 1 leaves
            // the box unchecked and disabled.
            if (CoreFactory.Prefs().getAllowFolderBrowse() == -1)   {
                if (Configuration.SPARAM_ALLOWFOLDERBROWSE  ==  1)  {
                    allowBrowse.setChecked(true);
                    allowBrowse.setEnabled(true);
                } else  {
                    allowBrowse.setChecked(false);
                    allowBrowse.setEnabled(false);
                }
            }

            // Unlike the two checkboxes, this switch stays enabled in both branches; the default
            // only picks its starting state.
            if (CoreFactory.Prefs().getEnableCaptureBox() == -1)   {
                if (Configuration.SPARAM_ENABLECAPTUREBOX  ==  1)  {
                    enableCaptureBox.setChecked(true);
                    enableCaptureBox.setEnabled(true);
                } else  {
                    enableCaptureBox.setChecked(false);
                    enableCaptureBox.setEnabled(true);
                }
            }

            // With no stored choice, the configured default picks the starting state and the
            // switch stays editable either way.
            if (CoreFactory.Prefs().getEnableGPS() == -1)   {
                if (Configuration.SPARAM_ENABLEGPS  ==  1)  {
                    enableGPS.setChecked(true);
                    enableGPS.setEnabled(true);
                } else  {
                    enableGPS.setChecked(false);
                    enableGPS.setEnabled(true);
                }
            }

            // Same seeding as the other two switches: checked only when the default is 1, enabled
            // in both cases.
            if (CoreFactory.Prefs().getEnableFiltered() == -1)   {
                if (Configuration.SPARAM_ENABLEFILTERED  ==  1)  {
                    enableFiltered.setChecked(true);
                    enableFiltered.setEnabled(true);
                } else  {
                    enableFiltered.setChecked(false);
                    enableFiltered.setEnabled(true);
                }
            }

            if (CoreFactory.Prefs().getDefaultFolder().isEmpty())   {
            }
            // The six keys come from string resources, while the listener compares against literal
            // keys, so a resource must hold the same text as its literal for its changes to be
            // stored. Only the folder field also gets the click listener.
            bindPreferenceSummaryToValue(findPreference(getString(R.string.keypref_folder_name)));
            clickPreferenceSummaryToValue(findPreference(getString(R.string.keypref_folder_name)));
            bindPreferenceSummaryToValue(findPreference(getString(R.string.keypref_file_delete)));
            bindPreferenceSummaryToValue(findPreference(getString(R.string.keypref_allow_browse)));
            bindPreferenceSummaryToValue(findPreference(getString(R.string.keypref_enable_capbox)));
            bindPreferenceSummaryToValue(findPreference(getString(R.string.keypref_enable_gps)));
            bindPreferenceSummaryToValue(findPreference(getString(R.string.keypref_enable_filtered)));

        }


    }

    /**
     * Returns true only for the folder EditTextPreference, reporting that click as handled. Any
     * other preference passed in gets false.
     */
    private  static  Preference.OnPreferenceClickListener   sClickPreference    =   new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            return  preference instanceof EditTextPreference && preference.getKey().equals("key_folder_name");
        }
    };

    /**
     * One listener is shared by all bound preferences. It is static, so it touches only the
     * preference passed in and the global Prefs. It always returns true, so the new value is
     * accepted and saved by the preference library as well.
     */
    private  static  Preference.OnPreferenceChangeListener  sBindPreferenceSummaryToValueListener  =   new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // Two-state preferences pass a Boolean, so the text is "true" or "false"; the folder
            // field passes the typed string.
            String  stringValue =   value.toString();
            if (preference instanceof EditTextPreference)   {
                if (preference.getKey().equals("key_folder_name"))  {
                    // The folder is copied into Prefs and shown as the summary. An
                    // EditTextPreference with any other key is ignored.
                    CoreFactory.Prefs().setDefaulFolder(stringValue);
                    preference.setSummary(stringValue);
                }
            } else if (preference instanceof CheckBoxPreference)    {
                if (preference.getKey().equals("key_file_delete"))  {
                    // The stored flag is inverted against the box: unchecking it gives "false" and
                    // stores 1, checking it stores 0. Unknown checkbox keys store nothing.
                    if (stringValue.contains("false"))  {
                        CoreFactory.Prefs().setDeleteFileProcess(1);
                    } else  {
                        CoreFactory.Prefs().setDeleteFileProcess(0);
                    }
                } else  if (preference.getKey().equals("key_allow_browse"))  {
                    // Checked stores 1 and unchecked stores 0, the same mapping the three switches
                    // use below.
                    if (stringValue.contains("true"))  {
                        CoreFactory.Prefs().setAllowFolderBrowse(1);
                    } else  {
                        CoreFactory.Prefs().setAllowFolderBrowse(0);
                    }
                }
            } else if   (preference  instanceof SwitchPreferenceCompat)  {
                if (preference.getKey().equals("key_enable_gps"))  {
                    if (stringValue.contains("true"))  {
                        CoreFactory.Prefs().setEnableGPS(1);
                    } else  {
                        CoreFactory.Prefs().setEnableGPS(0);
                    }
                } else  if (preference.getKey().equals("key_enable_capbox"))  {
                    if (stringValue.contains("true"))  {
                        CoreFactory.Prefs().setEnableCaptureBox(1);
                    } else  {
                        CoreFactory.Prefs().setEnableCaptureBox(0);
                    }
                } else   if (preference.getKey().equals("key_enable_filtered"))   {
                    if (stringValue.contains("true")) {
                        CoreFactory.Prefs().setEnableFiltered(1);
                    } else {
                        CoreFactory.Prefs().setEnableFiltered(0);
                    }
                }
            } else  {
                // A preference of any other type only has its summary set to the value text;
                // nothing is stored.
                preference.setSummary(stringValue);
            }
            return  true;
        }
    };

    /**
     * Sets the shared change listener on any preference. Only the folder field gets an immediate
     * call, so the other preferences reach the listener only when the user changes them.
     */
    private  static  void   bindPreferenceSummaryToValue(Preference preference) {

        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the preference's
        // current value.
        if   (preference  instanceof EditTextPreference)  {
            // The value comes from the default SharedPreferences under the field's key. When Prefs
            // has no folder yet, the configured default is the fallback. Example: Prefs empty,
            // nothing saved, and a configured default of "Scans" gives a summary of "Scans" and
            // also stores "Scans" into Prefs through the listener.
            if (preference.getKey().equals("key_folder_name") && CoreFactory.Prefs().getDefaultFolder().isEmpty())    {
                sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                        PreferenceManager.getDefaultSharedPreferences( preference.getContext()).getString( preference.getKey(),Configuration.SPARAM_DEFAULTFOLDER));
            } else if (preference.getKey().equals("key_folder_name") && !CoreFactory.Prefs().getDefaultFolder().isEmpty())  {
                // With a folder already in Prefs, it becomes the fallback instead. A value saved
                // by the field itself still takes precedence over both.
                sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                        PreferenceManager.getDefaultSharedPreferences( preference.getContext()).getString( preference.getKey(),CoreFactory.Prefs().getDefaultFolder()));
            }
        }
    }

    /**
     * Gives the preference the shared click listener; nothing else is set.
     */
    private  static  void   clickPreferenceSummaryToValue(Preference preference) {

        // Set the listener to watch for clicks.
        preference.setOnPreferenceClickListener(sClickPreference);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the file is written. The
        // write still finishes within this call.
        super.onBackPressed();
        FileOutputStream fos;
        try  {
            Log.d("e-BridgeCapture&Store", "SettingsPrefActivity >> Create File Preferences");
            // getFilesDir and openFileOutput both use the app's private files directory, so this
            // deletes the same file that is written below. The result of delete is not checked.
            File    newFile                       =   new File(getApplicationContext().getFilesDir(),"Capture & Store.device.preference");
            if (newFile.exists())   {
                newFile.delete();
            }
            String  writeString =   "";
            // The Prefs folder is used when it is set, or whenever the enforce-policy value is
            // non-zero, even if the folder is empty. Otherwise the configured default folder fills
            // the first field.
            if (!CoreFactory.Prefs().getDefaultFolder().isEmpty() || Configuration.SPARAM_ENFORCEPOLICY !=   0) {
                // Six fields in a fixed order: folder, delete flag, browse, capture box, GPS,
                // filtered. Example: "Scans#~#0#~#1#~#-1#~#1#~#0", where -1 means no choice was
                // stored for that option.
                writeString =   CoreFactory.Prefs().getDefaultFolder()+"#~#"+CoreFactory.Prefs().getDeleteFileProcess()+"#~#"+CoreFactory.Prefs().getAllowFolderBrowse()+"#~#"+CoreFactory.Prefs().getEnableCaptureBox()+"#~#"+CoreFactory.Prefs().getEnableGPS()+"#~#"+ CoreFactory.Prefs().getEnableFiltered();

            } else  {

                // Same six-field layout, with only the folder field taken from Configuration.
                writeString =   Configuration.SPARAM_DEFAULTFOLDER+"#~#"+CoreFactory.Prefs().getDeleteFileProcess()+"#~#"+CoreFactory.Prefs().getAllowFolderBrowse()+"#~#"+CoreFactory.Prefs().getEnableCaptureBox()+"#~#"+CoreFactory.Prefs().getEnableGPS()+"#~#"+ CoreFactory.Prefs().getEnableFiltered();
            }
            // MODE_PRIVATE truncates any existing file, so the content is replaced rather than
            // appended.
            fos = this.openFileOutput("Capture & Store.device.preference", Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            fos.write(writeString.getBytes());
            fos.close();
            Log.d("e-BridgeCapture&Store", "SettingsPrefActivity >> Create File Preferences SUCCESS");
        } catch (Exception ex)  {
            ex.printStackTrace();
            Log.d("e-BridgeCapture&Store", "SettingsPrefActivity >> Create File Preferences FAIL");
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}
