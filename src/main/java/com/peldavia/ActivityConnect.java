/*
 * Lets the user enter server address, port, user name and password, pick a display language, and
 * either connect or log out. onCreate builds the screen and applies the stored language through
 * changeLanguage(null). It then enables the fields only when disconnected and fills them from
 * CoreFactory.Prefs(). saveSettings and clearSettings copy the fields into the preferences and
 * rewrite a private settings file whose fields are joined by "#~#". clearSettings also resets the
 * folder and feature preferences, the static Configuration flags and a second preference file.
 * Connecting, logging out and the keyboard action all hand over to SplashActivity and finish this
 * screen.
 */
package com.peldavia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.tasks.LoadingTask;
import com.peldavia.utils.CustomTypefaceSpan;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class ActivityConnect extends CoreActivity implements LoadingTask.LoadingTaskFinishedListener {
	public static final String PREFS_NAME = "MyPrefsFile";

	public Context mContext;

	private TextView appVersion;
	private Button Connect;
	private EditText serverAddress;
	private EditText serverPort;
	private EditText user;
	private EditText password;
	private TextView description;
	/**
	 * Language names from R.array.languages_array; a list position is what changeLanguage receives
	 * and what getLanguageFromIndex maps, so the array order must match that mapping.
	 */
	public String[] lang_list = null;
	private TextView lang_1;
	private TextView lang_2;
	private TextView lang_3;
	private int constantLanguage;

	protected void onCreate(Bundle savedInstanceState) {

		// Read before super.onCreate, ahead of the changeLanguage(null) call that indexes into it.
		lang_list = getResources().getStringArray(R.array.languages_array);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_connect);

		Toolbar toolbar = findViewById(R.id.toolbar);
		SpannableString s = new SpannableString(getResources().getString(R.string.title_activity_settings));
		// The span covers the whole title (0 to length) so every character uses the medium title
		// typeface.
		s.setSpan(new CustomTypefaceSpan("", CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TITLES_MEDIUM)), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		setTitle(s);
		toolbar.setTitle(s);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		FloatingActionButton fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
				startActivity(httpIntent);
			}
		});

		description = findViewById(R.id.textview);
		lang_1 = findViewById(R.id.lang_1);
		lang_2 = findViewById(R.id.lang_2);
		lang_3 = findViewById(R.id.lang_3);
		lang_1.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
		lang_2.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
		lang_3.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
		lang_3.setTextColor(getResources().getColor(R.color.blue_peldavia));
		lang_3.setLinksClickable(true);
		appVersion = findViewById(R.id.textview_app_version);
		appVersion.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
		appVersion.setText("v 5.8.0");
		Connect = findViewById(R.id.button_connect);
		Connect.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TITLES_MEDIUM));

		serverAddress = findViewById(R.id.edit_text_server);
		serverAddress.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
		serverPort = findViewById(R.id.edit_text_port);
		serverPort.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
		user = findViewById(R.id.edit_text_username);
		user.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));
		password = findViewById(R.id.edit_text_password);
		password.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this, Constants.FONT_TITLES));

		// Labels the keyboard action key with the localized connect text; the listener below
		// decides what the key does.
		password.setImeActionLabel(getResources().getString(R.string.connect), EditorInfo.IME_ACTION_GO);
		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(android.widget.TextView textView, int i, android.view.KeyEvent keyEvent) {
				// Acts on a hardware Enter key or on IME_ACTION_DONE. It saves the fields, logs
				// out, then opens SplashActivity without an isDisconnect extra.
				if((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (i == EditorInfo.IME_ACTION_DONE)){
					saveSettings();
					CoreFactory.Funcs().logout();
					Intent intent = new Intent(ActivityConnect.this, SplashActivity.class);
					startActivity(intent);
					finish();
				}
				// Returning false lets the editor's default handling of the action continue.
				return false;
			}
		});



		// Applies the stored language and sets the language links and labels, without saving.
		// refreshTextLang resets the button to the connect label, so this must run before the
		// isConnected check below that may switch it to logout.
		changeLanguage(null);

		lang_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tags hold Integer indexes set by refreshTextLang, so toString gives "0", "1"
				// and so on for changeLanguage.
				changeLanguage(lang_1.getTag().toString());
			}
		});
		lang_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeLanguage(lang_2.getTag().toString());
			}
		});
		lang_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ActivityConnect.this);
				// The dialog lists every entry of lang_list in array order, so the tapped position
				// matches an array index.
				final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ActivityConnect.this, android.R.layout.select_dialog_singlechoice);
				for (int i = 0; i < lang_list.length; i++) {
					arrayAdapter.add(lang_list[i]);
				}
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The list position is passed as a string, e.g. tapping the third entry
						// calls changeLanguage("2").
						changeLanguage("" + which);
					}
				});
				builder.show();
			}
		});

    	// The fields start disabled and are enabled only when no session is active, so while
    	// connected the stored values are shown but cannot be edited.
    	serverAddress.setEnabled(false);
    	serverPort.setEnabled(false);
    	user.setEnabled(false);
    	password.setEnabled(false);

    	mContext = getApplicationContext();

    	if(!CoreFactory.Funcs().isConnected()){
    		serverAddress.setEnabled(true);
    		serverPort.setEnabled(true);
    		user.setEnabled(true);
    		password.setEnabled(true);
    	}else{
    		Connect.setText( R.string.logout);
    	}

    	Connect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The action is chosen by comparing the button label with the current locale's
				// strings. Logout clears settings and starts the splash with isDisconnect true;
				// connect saves and starts it with isDisconnect false. A label matching neither
				// does nothing.
				if(Connect.getText().toString().equals(getResources().getString(R.string.logout))){
					clearSettings();
					CoreFactory.Funcs().logout();
					Intent intent = new Intent(ActivityConnect.this, SplashActivity.class);
					intent.putExtra("isDisconnect", true);
					startActivity(intent);
					finish();
				}else if(Connect.getText().toString().equals(getResources().getString(R.string.connect))){
					saveSettings();
					Intent intent = new Intent(ActivityConnect.this, SplashActivity.class);
					intent.putExtra("isDisconnect", false);
					startActivity(intent);
					finish();
				}
			}
		});

    	Log.d("e-BridgeCapture&Store","SettingsDialog >> Create settings");
		// The fields are filled after the listeners are set up; the integer port becomes text
		// through string concatenation.
		serverAddress.setText(CoreFactory.Prefs().getServer_address().toString(),TextView.BufferType.EDITABLE);
		serverPort.setText(""+CoreFactory.Prefs().getPort(),TextView.BufferType.EDITABLE);
		user.setText(CoreFactory.Prefs().getUser(),TextView.BufferType.EDITABLE);
		password.setText(CoreFactory.Prefs().getPassword());
	}



	/** Saves the connection settings to the preferences and the settings file */
	public void saveSettings(){
		Log.d("e-BridgeCapture&Store","ActivityConnect >> Saving settings");
		// Nothing is saved when the views are not bound yet.
		if (serverAddress != null){
			try{
				CoreFactory.Prefs().setServer_address(serverAddress.getText().toString()); //ex 127.0.0.1
				// parseInt throws on an empty or non-numeric port. The outer catch then skips the
				// rest and shows why, so the address from the line above stays stored while user,
				// password and the file are not written.
				CoreFactory.Prefs().setPort(Integer.parseInt(serverPort.getText().toString())); //ex 53530
				CoreFactory.Prefs().setUser(user.getText().toString()); //ex user
				CoreFactory.Prefs().setPassword(password.getText().toString()); //ex pwd

				try{
					Log.d("e-BridgeCapture&Store","ActivityConnect >> Create File Settings");
					File out = new File(getApplicationContext().getFilesDir(), "Capture & Store.device.settings");
					// Any old file is removed first, so a failed write leaves no stale copy
					// behind.
					if(out.exists()) out.delete();

					String newdata = "";
					if(!CoreFactory.Prefs().getSelectedFile().equals("") && !CoreFactory.Funcs().isConnected())
						newdata = serverAddress.getText().toString()+"#~#"+serverPort.getText().toString()+"#~#"+user.getText().toString()+"#~#"+password.getText().toString()+"#~#"+CoreFactory.Prefs().getLanguage()+"#~#"+CoreFactory.Prefs().getSelectedFile().toString()+"#~#"+Configuration.PARAM_DEVICEID;
					else
						newdata = serverAddress.getText().toString()+"#~#"+serverPort.getText().toString()+"#~#"+user.getText().toString()+"#~#"+password.getText().toString()+"#~#"+CoreFactory.Prefs().getLanguage()+"#~##~#"+Configuration.PARAM_DEVICEID;
					FileOutputStream data = openFileOutput("Capture & Store.device.settings", Context.MODE_PRIVATE);
					data.write(newdata.getBytes());
					data.close();
					Log.d("e-BridgeCapture&Store","ActivityConnect >> Create File Settings SUCCESS");
				}catch(Exception e){
					e.printStackTrace();
					Log.d("e-BridgeCapture&Store","ActivityConnect >> Create File Settings FAIL");
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}catch(Exception e){
				e.printStackTrace();
				Log.d("Error","ActivityConnect >> Saving settings FAILED");
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			};
		};
	}

	/** Reset */
	public void clearSettings(){
		Log.d("e-BridgeCapture&Store","ActivityConnect >> Clear settings");
		// The fields are blanked before the file is written below, so the file gets empty user and
		// password entries.
		user.setText("",TextView.BufferType.EDITABLE);
		password.setText("",TextView.BufferType.EDITABLE);

		try{
			CoreFactory.Prefs().setUser("");
			CoreFactory.Prefs().setPassword("");
			CoreFactory.Prefs().setSelectedFile("");

			try{
				Log.d("e-BridgeCapture&Store","ActivityConnect >> Create File Settings");
				File out = new File(getApplicationContext().getFilesDir(), "Capture & Store.device.settings");
				if(out.exists()) out.delete();

				// Six fields, without the device id. User, password and selected file are all
				// empty at this point.
				String newdata = serverAddress.getText().toString()+"#~#"+serverPort.getText().toString()+"#~#"+user.getText().toString()+"#~#"+password.getText().toString()+"#~#"+CoreFactory.Prefs().getLanguage()+"#~#"+CoreFactory.Prefs().getSelectedFile().toString();
				FileOutputStream data = openFileOutput("Capture & Store.device.settings", Context.MODE_PRIVATE);
				data.write(newdata.getBytes());
				data.close();
				Log.d("e-BridgeCapture&Store","ActivityConnect >> Create File Settings SUCCESS");
			}catch(Exception e){
				e.printStackTrace();
				Log.d("e-BridgeCapture&Store","ActivityConnect >> Create File Settings FAIL");
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			}

			// Turns the stored preferences back to an empty default folder and -1 flags; the
			// preference file below records these values.
			CoreFactory.Prefs().setDefaulFolder("");
			CoreFactory.Prefs().setDeleteFileProcess(-1);
			CoreFactory.Prefs().setAllowFolderBrowse(-1);
			CoreFactory.Prefs().setEnableCaptureBox(-1);
			CoreFactory.Prefs().setEnableGPS(-1);
			CoreFactory.Prefs().setEnableFiltered(-1);

			// Resets the shared static flags. BaseActivity reads SPARAM_ALLOWVERIFICATION and
			// SPARAM_ALLOWREPOSITORY to decide which drawer entries to show.
			Configuration.SPARAM_KEEPORIGINAL = 1;
			Configuration.SPARAM_ALLOWFOLDERBROWSE = 1;
			Configuration.SPARAM_ALLOWREPOSITORY = 1;
			Configuration.SPARAM_ALLOWVERIFICATION = 1;
			Configuration.SPARAM_ENABLECAPTUREBOX = 0;
			Configuration.SPARAM_ENABLEGPS = 0;
			Configuration.SPARAM_ENABLEFILTERED = 0;


			try{
				Log.d("e-BridgeCapture&Store","ActivityConnect >> Create File Preferences");
				File out = new File(getApplicationContext().getFilesDir(), "Capture & Store.device.preference");
				if(out.exists()) out.delete();

				// Six "#~#" fields: default folder, delete-file process, folder browse, capture
				// box, GPS and filter. After the reset above this is the empty folder followed by
				// five values as returned by Prefs.
				String newdata = CoreFactory.Prefs().getDefaultFolder()
						+"#~#"+CoreFactory.Prefs().getDeleteFileProcess()
						+"#~#"+CoreFactory.Prefs().getAllowFolderBrowse()
						+"#~#"+CoreFactory.Prefs().getEnableCaptureBox()
						+"#~#"+CoreFactory.Prefs().getEnableGPS()
						+"#~#"+CoreFactory.Prefs().getEnableFiltered();

				FileOutputStream data = openFileOutput("Capture & Store.device.preference", Context.MODE_PRIVATE);
				data.write(newdata.getBytes());
				data.close();
				Log.d("e-BridgeCapture&Store","ActivityConnect >> Create File Preferences SUCCESS");
			}catch(Exception e){
				e.printStackTrace();
				Log.d("e-BridgeCapture&Store","ActivityConnect >> Create File Settings FAIL");
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.d("Error","ActivityConnect >> Saving settings FAILED");
		}
    }

	//Change language
	public void changeLanguage(String lang) {
		Log.d("e-BridgeCapture&Store","ActivityConnect >> Start change language");
		// A null argument re-applies the stored language and skips both the preference update and
		// the save.
		if(lang != null){
			CoreFactory.Prefs().setLanguage(""+CoreFactory.Prefs().getLanguageFromIndex(lang));
		}
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		android.content.res.Configuration conf = res.getConfiguration();
		// Prefs adjusts the platform configuration for the stored language; updateConfiguration
		// below applies it so later getString calls return text in that language.
		CoreFactory.Prefs().changeLanguage(conf);

		res.updateConfiguration(conf, dm);

		if(lang != null){
			// Saving after the update writes the new language code into the settings file.
			saveSettings();
		}

		// Runs last so every text it sets is loaded in the new language.
		refreshTextLang(lang);
	}

	public void refreshTextLang(String lang) {
		if( CoreFactory.Prefs().getLanguage() != null) {
			// The stored language is parsed as an int, so it must be numeric. A code other than 0
			// shows entry 1 as the first link, and 0 shows entry 0.
			if(Integer.parseInt(CoreFactory.Prefs().getLanguage())!=0){
				lang_1.setText(lang_list[1]);
				lang_1.setTag(1);
			}
			else{
				lang_1.setText(lang_list[0]);
				lang_1.setTag(0);
			}
			// The second link gets the first index whose mapped code differs from the current one,
			// whose name is not "english" and which is not already on the first link. If no index
			// qualifies, the link keeps its earlier text and tag.
			for(int i=0;i<lang_list.length;i++) {
				if(Integer.parseInt(CoreFactory.Prefs().getLanguage())!=CoreFactory.Prefs().getLanguageFromIndex(""+i) && !lang_list[i].toLowerCase().equals("english") && !lang_list[i].equals(lang_1.getText())) {
					lang_2.setText(lang_list[i]);
					lang_2.setTag(i);
					break;
				}
			}
		}
		else {
			// With no stored language the first link is always entry 0, and the device locale
			// picks the second: entry 2 for English, entry 1 otherwise. This needs at least three
			// entries.
			String loc = Locale.getDefault().getDisplayLanguage().toLowerCase();
			lang_1.setTag(0);
			if(loc.equals("english")) {
				lang_1.setText(lang_list[0]);
				lang_2.setText(lang_list[2]);
				lang_2.setTag(2);
			}
			else{
				lang_1.setText(lang_list[0]);
				lang_2.setText(lang_list[1]);
				lang_2.setTag(1);
			}
		}
		// The third link always opens the full list dialog set up in onCreate.
		lang_3.setText(R.string.more);

		// Resets the button to the connect label on every call. onCreate and the block below may
		// switch it to logout.
		if(Connect != null && description != null){
			Connect.setText( getResources().getString(R.string.connect));
			description.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TITLES_MEDIUM));
			description.setText(getResources().getString(R.string.connectstart));
		}

		// Only an explicit language change re-sets the hints, toolbar title and button label. On
		// the first call these views were just inflated with the current language.
		if(lang != null){
			TextInputLayout text_input_server = findViewById(R.id.text_input_server);
			TextInputLayout text_input_port = findViewById(R.id.text_input_port);
			TextInputLayout text_input_user = findViewById(R.id.text_input_user);
			TextInputLayout text_input_pass = findViewById(R.id.text_input_pass);


			Button button_connect = findViewById(R.id.button_connect);
			text_input_server.setHint(getResources().getString(R.string.server_address));
			text_input_port.setHint(getResources().getString(R.string.port));
			text_input_user.setHint(getResources().getString(R.string.username));
			text_input_pass.setHint(getResources().getString(R.string.password));

			Toolbar toolbar = findViewById(R.id.toolbar);
			toolbar.setTitle(getResources().getString(R.string.title_activity_settings));

			// The label follows the session state, which keeps the label-based action in the
			// Connect click handler in step.
			if(!CoreFactory.Funcs().isConnected()){
				button_connect.setText( R.string.connect);
			}else{
				button_connect.setText( R.string.logout);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		//To hide keyboard when touch outside an edittext
		InputMethodManager imm = (InputMethodManager)getSystemService(
				INPUT_METHOD_SERVICE);
		// Reached only for touches that no child view handles. The window token of any attached
		// view lets the keyboard be hidden.
		if(lang_1.getWindowToken() != null){
			imm.hideSoftInputFromWindow(lang_1.getWindowToken(), 0);
		}
		// Returning true marks every such touch as handled.
		return true;
	}

	@Override
	public void onTaskFinished() {
	}

	@Override
	public void onBackPressed() {
		// Back goes to MainActivity with the calling-activity flag instead of the default
		// back-stack pop.
		Intent intent = new Intent(ActivityConnect.this, MainActivity.class);
		intent.putExtra("calling-activity", 1);
		startActivity(intent);
		finish();
	}
}
