/*
 * Runs the startup screen: it records launch extras, walks the user through a chain of runtime
 * permission requests, then restores cached device, preference and server settings from private
 * files before running a LoadingTask. Each permission step either finds its permission granted and
 * moves on at once, or requests it and continues from onRequestPermissionsResult when the grant
 * arrives; a chain that is fully granted ends in tryToStart. tryToStart fills static Configuration
 * fields and the Configuration singleton, deletes photos listed in a pending-deletion file, and
 * starts the task with this activity as its listener. When the task reports back, onTaskFinished
 * opens MainActivity or VerificationActivity and finishes this screen.
 */
package com.peldavia;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.installations.FirebaseInstallations;
import com.peldavia.core.Configuration;
import com.peldavia.core.Constants;
import com.peldavia.core.CoreFactory;
import com.peldavia.notifications.NotificationEventReceiver;
import com.peldavia.tasks.LoadingTask;

import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Pattern;

public class SplashActivity extends Activity implements LoadingTask.LoadingTaskFinishedListener
{
	/**
	 * Request codes tag each permission dialog so onRequestPermissionsResult can tell which step
	 * of the chain answered; they must stay distinct, because the result handler branches on the
	 * value alone.
	 */
	public static final int RC_HANDLE_CAMERA_PERM 					= 7;
	public static final int RC_HANDLE_WRITEEXTERNALSTORAGE_PERM   	= 9;

	public static final int RC_HANDLE_READPHONESTATE_PERM   		= 4;

	/**
	 * Code 8 is not among the codes onRequestPermissionsResult handles, so a result carrying it is
	 * passed to the superclass and does not advance the chain.
	 */
	private static final int RC_HANDLE_READCONTACT_PERM             = 8;
	private static final int RC_HANDLE_INTERNET_PERM   				= 3;
	private static final int RC_HANDLE_READEXTERNALSTORAGE_PERM   	= 5;
	private static final int RC_HANDLE_ACCESSNETWORKSTATE_PERM 		= 6;
	private static final int RC_HANDLE_MANAGEEXTERNALSTORAGE_PERM 	= 10;

	/**
	 * Language names from the languages_array resource, loaded in onCreate.
	 */
	public String[] lang_list = null;

	public static ProgressDialog progress;

	/**
	 * Copied from the "isDisconnect" launch extra; when true, tryToStart skips reading the cached
	 * server settings file.
	 */
	private boolean isDisconnect	= false; 

	/**
	 * Anchor view for the rationale Snackbars shown by the request methods.
	 */
	private TextView mMainTextView = null;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		Log.d ( "e-BridgeCapture&Store"," SplashActivity >> Create" );
		mMainTextView = findViewById(R.id.mainTextView);
		tlManager = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
		lang_list = this.getResources().getStringArray(R.array.languages_array);

		CoreFactory.create();
		Intent intent = getIntent();
		// The "type" extra arrives as a string and is parsed as a number; only the value 1 sets
		// the start-for-notification flag, which startApp reads later to open VerificationActivity
		// instead of MainActivity.
		if(intent!= null && intent.getStringExtra("type")!=null && Integer.parseInt(intent.getStringExtra("type")) == 1)
		{
			Log.d ( "e-BridgeCapture&Store"," SplashActivity >> Extra found: "+ intent.getStringExtra("type"));
			CoreFactory.Prefs().setStartForNotification(1);	
		}
		// Read with false as the default, so a launch without the extra counts as connected, and
		// the value is also handed to Prefs.
		isDisconnect = getIntent().getBooleanExtra("isDisconnect",false);	
		CoreFactory.Prefs().isDisconnect(isDisconnect);

		// Without INTERNET the chain begins with that request and its grant continues at
		// permissionsGranted_ReadExtStorage; with INTERNET the Firebase installation ID is fetched
		// first and the storage checks run from its completion callback.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)
		{
			// The splash label gets the semibold typeface and the start text while the permission
			// dialog is up.
			TextView mText 		= findViewById(R.id.activity_splash_textView);
			
			mText.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TEXT_SEMIBOLD));
			mText.setText(this.getResources().getString(R.string.start));
			Log.d ( "e-BridgeCapture&Store"," SplashActivity >> RequestPermission Internet" );

			requestInternetPermission();
		
		}
		else
		{
			Log.d ( "e-BridgeCapture&Store"," SplashActivity >> RequestPermission Internet Allow, try to get a FirebaseInstanceID..." );
			
			// The listener runs asynchronously after onCreate has returned, so the rest of startup
			// on this path happens from inside it.
			FirebaseInstallations.getInstance().getId()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            // On failure the callback only logs and returns, so neither the
                            // storage checks nor tryToStart run from this launch.
                            if (!task.isSuccessful()) {
                                Log.w("e-BridgeCapture&Store", "CurrentFirebaseId >> getInstanceId failed", task.getException());
                                return;
                            }

							// Stored in the static field so that getUniqueID returns this ID
							// instead of ANDROID_ID when tryToStart runs.
							Configuration.PARAM_DEVICEID = task.getResult();
                            Log.d ( "e-BridgeCapture&Store"," SplashActivity >> FirebaseInstanceID Done: " + Configuration.PARAM_DEVICEID );
                            
							// When storage access is missing, Android 11 and later proceed
							// straight to tryToStart without asking for all-files access, while
							// earlier versions enter the read-storage step of the permission
							// chain.
							if (checkStoragePermissions() == false)
							{
								if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
								{
									tryToStart();
								}
								else
								{
									permissionsGranted_ReadExtStorage ();
								}
							}
							else
							{
								tryToStart ();
							}
                        }
                    });
		}
	}

	/**
	 * Entry point from onCreate below Android 11. If READ_EXTERNAL_STORAGE is already granted this
	 * goes straight to tryToStart, skipping the network, camera and write checks; otherwise its
	 * grant result leads on to permissionsGranted_AccessNetworkState and from there through camera
	 * and write storage.
	 */
	private void permissionsGranted_ReadExtStorage ()
	{
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED)
		{
			requestReadExternaStoragePermission();
		}
		else
		{
			tryToStart ();
		}
	}

	/**
	 * Checks all-files access; a missing grant triggers a request under code 10, and both that
	 * grant and an existing one reach tryToStart.
	 */
	private void permissionsGranted_ManageExtStorage ()
	{
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED)
		{
			requestManageExternalStoragePermission();
		}
		else
		{
			tryToStart ();
		}
	}


	/**
	 * Step after read storage: an existing network-state grant moves straight to the camera step,
	 * otherwise the grant result does so through onRequestPermissionsResult.
	 */
	private void permissionsGranted_AccessNetworkState ()
	{
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE ) != PackageManager.PERMISSION_GRANTED)
		{
			requestAccessNetworkStatePermission ();
		}
		else
		{
			permissionsGranted_Camera ();
		}		
	}

	/**
	 * A camera grant continues to permissionsGranted_WriteExtStorage through the result callback,
	 * a camera already granted goes on to it at once.
	 */
	private void permissionsGranted_Camera ()
	{
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED)
		{
			requestCameraPermission ();
		}
		else
		{
			permissionsGranted_WriteExtStorage ();
		}
	}

	/**
	 * Last step of the chain; an existing grant and a grant result for code 9 both reach
	 * tryToStart.
	 */
	private void permissionsGranted_WriteExtStorage ()
	{
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED)
		{
			requestWriteExternaStoragePermission ();
		}
		else
		{
			tryToStart ();
		}
	}

	/**
	 * Each request method follows this pattern: when the platform reports no rationale is needed,
	 * the system dialog is shown at once; otherwise an indefinite Snackbar explains first and its
	 * OK action makes the request. Either way the answer arrives in onRequestPermissionsResult
	 * under the method's own code.
	 */
	private void requestReadExternaStoragePermission()
	{
		Log.d ( "e-BridgeCapture&Store"," SplashActivity >> RequestPermission ReadExternalStorage" );

		final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
		// shouldShowRequestPermissionRationale is false both on a first request and after the user
		// chose not to be asked again, so those cases go straight to requestPermissions.
		if(!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE))
		{
			ActivityCompat.requestPermissions(this,permissions,RC_HANDLE_READEXTERNALSTORAGE_PERM);
			return;
		}

		final Activity thisActivity = this;

		OnClickListener listener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ActivityCompat.requestPermissions(thisActivity,permissions,RC_HANDLE_READEXTERNALSTORAGE_PERM);
			}
		};

		// LENGTH_INDEFINITE keeps the message up until it is dismissed or OK is tapped, so the
		// request waits on that tap.
		Snackbar.make(mMainTextView,R.string.permission_readphonestate_rationale,Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok,listener).show();
	}


	private void requestWriteExternaStoragePermission()
	{
		Log.d ( "e-BridgeCapture&Store"," SplashActivity >> RequestPermission WriteExternalStorage" );

		final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if(!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			ActivityCompat.requestPermissions(this,permissions,RC_HANDLE_WRITEEXTERNALSTORAGE_PERM);
			return;
		}

		final Activity thisActivity = this;

		OnClickListener listener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ActivityCompat.requestPermissions(thisActivity,permissions,RC_HANDLE_WRITEEXTERNALSTORAGE_PERM);
			}
		};

		Snackbar.make(mMainTextView,R.string.permission_writexternalstorage_rationale,Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok,listener).show();
	}

	/**
	 * All-files access request under code 10, whose grant leads to tryToStart.
	 */
	private void requestManageExternalStoragePermission()
	{
		Log.d ( "e-BridgeCapture&Store"," SplashActivity >> RequestPermission MANAGE_EXTERNAL_STORAGE" );

		final String[] permissions = new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};
		if(!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.MANAGE_EXTERNAL_STORAGE))
		{
			ActivityCompat.requestPermissions(this,permissions,RC_HANDLE_MANAGEEXTERNALSTORAGE_PERM);
			return;
		}

		final Activity thisActivity = this;

		OnClickListener listener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ActivityCompat.requestPermissions(thisActivity,permissions,RC_HANDLE_MANAGEEXTERNALSTORAGE_PERM);
			}
		};

		Snackbar.make(mMainTextView,R.string.permission_readphonestate_rationale,Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok,listener).show();
	}

	/**
	 * Network-state request under code 6; its grant continues at the camera step.
	 */
	private void requestAccessNetworkStatePermission()
	{
		Log.d ( "e-BridgeCapture&Store"," SplashActivity >> RequestPermission AccessNetworkState" );

		final String[] permissions = new String[]{Manifest.permission.ACCESS_NETWORK_STATE};
		if(!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_NETWORK_STATE))
		{
			ActivityCompat.requestPermissions(this,permissions,RC_HANDLE_ACCESSNETWORKSTATE_PERM);
			return;
		}

		final Activity thisActivity = this;

		OnClickListener listener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ActivityCompat.requestPermissions(thisActivity,permissions,RC_HANDLE_ACCESSNETWORKSTATE_PERM);
			}
		};

		Snackbar.make(mMainTextView,R.string.permission_readphonestate_rationale,Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok,listener).show();
	}

	/**
	 * Phone-state request under code 4; a grant for it passes the result filter but matches none
	 * of the branches that continue the chain.
	 */
	private void requestReadPhoneStatePermission()
	{
		Log.d ( "e-BridgeCapture&Store"," SplashActivity >> RequestPermission ReadPhoneState" );

		final String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
		if(!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_PHONE_STATE))
		{
			ActivityCompat.requestPermissions(this,permissions,RC_HANDLE_READPHONESTATE_PERM);
			return;
		}

		final Activity thisActivity = this;

		OnClickListener listener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ActivityCompat.requestPermissions(thisActivity,permissions,RC_HANDLE_READPHONESTATE_PERM);
			}
		};

		Snackbar.make(mMainTextView,R.string.permission_readphonestate_rationale,Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok,listener).show();
	}

	private void requestCameraPermission()
	{
		Log.d ( "e-BridgeCapture&Store"," SplashActivity >> RequestPermission Camera" );


		final String[] permissions = new String[]{Manifest.permission.CAMERA};
		if(!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA))
		{
			ActivityCompat.requestPermissions(this,permissions,RC_HANDLE_CAMERA_PERM);
			return;
		}

		final Activity thisActivity = this;

		OnClickListener listener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ActivityCompat.requestPermissions(thisActivity,permissions,RC_HANDLE_CAMERA_PERM);
			}
		};

		Snackbar.make(mMainTextView,R.string.permission_camera_rationale,Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok,listener).show();
	}

	/**
	 * Contacts request; when no rationale is needed it asks directly under code 8.
	 */
	private void requestCotactPermission()
	{
		Log.d ( "e-BridgeCapture&Store"," SplashActivity >> RequestPermission Camera" );


		final String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
		if(!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_CONTACTS))
		{
			ActivityCompat.requestPermissions(this,permissions,RC_HANDLE_READCONTACT_PERM);
			return;
		}

		final Activity thisActivity = this;

		OnClickListener listener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ActivityCompat.requestPermissions(thisActivity,permissions,RC_HANDLE_CAMERA_PERM);
			}
		};

		Snackbar.make(mMainTextView,R.string.permission_camera_rationale,Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok,listener).show();
	}


	/**
	 * Routes answers back into the chain: INTERNET, then read storage, network state, camera,
	 * write storage and finally tryToStart, with all-files access also ending at tryToStart. Codes
	 * outside the listed set go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults)
	{
		if(requestCode!=RC_HANDLE_MANAGEEXTERNALSTORAGE_PERM && requestCode!=RC_HANDLE_INTERNET_PERM && requestCode!=RC_HANDLE_READPHONESTATE_PERM && requestCode!=RC_HANDLE_READEXTERNALSTORAGE_PERM && requestCode!=RC_HANDLE_ACCESSNETWORKSTATE_PERM && requestCode!=RC_HANDLE_CAMERA_PERM && requestCode!= RC_HANDLE_WRITEEXTERNALSTORAGE_PERM )
		{
			super.onRequestPermissionsResult(requestCode,permissions,grantResults);
			return;
		}
		// A denial, or an empty result array from an interrupted request, stops here with no
		// further request and no load, leaving the splash screen displayed.
		if(grantResults.length==0 || grantResults[0]!=PackageManager.PERMISSION_GRANTED)
		{	
			return;
		}

		if(requestCode == RC_HANDLE_INTERNET_PERM)
		{
			permissionsGranted_ReadExtStorage ();
		}
		else if(requestCode == RC_HANDLE_READEXTERNALSTORAGE_PERM)
		{
			permissionsGranted_AccessNetworkState ();
		}
		else if(requestCode == RC_HANDLE_ACCESSNETWORKSTATE_PERM)
		{
			permissionsGranted_Camera ();
		}			
		else if(requestCode == RC_HANDLE_CAMERA_PERM )
		{
			permissionsGranted_WriteExtStorage ();
		}
		else if(requestCode == RC_HANDLE_WRITEEXTERNALSTORAGE_PERM )
		{
			tryToStart ();
		}
		else if(requestCode == RC_HANDLE_MANAGEEXTERNALSTORAGE_PERM )
		{
			tryToStart ();
		}
	}



	/**
	 * Telephony service handle obtained in onCreate.
	 */
	private TelephonyManager tlManager ;

	/**
	 * On Android 11 and later storage counts as available only with all-files access as reported
	 * by Environment.isExternalStorageManager; earlier versions need both READ and
	 * WRITE_EXTERNAL_STORAGE, so a single missing grant returns false.
	 */
	public boolean checkStoragePermissions() 
	{
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) 
		{
			Log.d ( "e-BridgeCapture&Store"," SplashActivity >> Need to check the permission for storage: " + Environment.isExternalStorageManager());
			return Environment.isExternalStorageManager();
		}
		else 
		{
			int write = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int read = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
			Log.d ( "e-BridgeCapture&Store"," SplashActivity >> Need to check the permission (android < 11) for storage: " + (read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED));
			return (read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED);

		}
	}


	/**
	 * Fills device identity fields, restores three private files in turn and starts the
	 * LoadingTask. Each of the four try blocks has its own catch, so a missing or malformed file
	 * is logged and the next block still runs, and the task is started after all of them
	 * regardless of their failures.
	 */
	private void tryToStart()
	{
		Log.d ( "e-BridgeCapture&Store"," SplashActivity >> RequestPermission OK" );

		try
		{
			// getUniqueID returns the Firebase ID when onCreate's callback already set it,
			// otherwise ANDROID_ID, and the result is written back into the same static field.
			Configuration.PARAM_DEVICEID 	= getUniqueID();
			Log.d("Detailed", " SplashActivity >> GetDevice id " + Configuration.PARAM_DEVICEID);
			
			Configuration.PARAM_DEVICENAME 			= getPhoneName(); // Bluetooth device name
			Log.d("Detailed", " SplashActivity >> GetDevice name " + Configuration.PARAM_DEVICENAME);
			
			// Capitalizes the first letter of the brand and appends the model, for example brand
			// "acme" and model "X1" give "Acme X1". An exception anywhere in this block skips only
			// its remaining lines.
			Configuration.PARAM_DEVICEDESCRIPTION = Build.BRAND.substring(0, 1).toUpperCase() +  Build.BRAND.substring(1) + " " + Build.MODEL;
			Log.d("Detailed", " SplashActivity >> GetDevice description " + Configuration.PARAM_DEVICEDESCRIPTION);
			
			getPhoneName();
		
			// Width and height are only logged here; they come from the Configuration singleton,
			// where displayDimension stores them.
			Log.d("Detailed", " SplashActivity >> GetDeviceDisplayDimension x: " + Configuration.getInstance().getDisplay_width() + " y: " +Configuration.getInstance().getDisplay_height());
		}
		catch(Exception e)
		{
			Log.d("Error", " SplashActivity >> Set Device id " + e);
		}

		try
		{
			//structure to preferences
			FileInputStream fIn = openFileInput("Capture & Store.device.preference");
			// Sizes the buffer from the byte count available() reports and reads it in one call,
			// then decodes it with the platform default charset.
			int size = fIn.available();
			byte[] buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();

			Log.d ( "e-BridgeCapture&Store"," SplashActivity >> Get cached preferences..." );

			String data = new String(buffer);
			// Fields are separated by "#~#"; Pattern.quote matches the separator literally and
			// limit -1 keeps trailing empty fields, so "f#~#1#~#0#~#1#~#0#~#" still yields six
			// entries: folder "f", then 1, 0, 1, 0, and an empty last entry that fails parseInt.
			String[] results = data.split(Pattern.quote("#~#"),-1);
			if(results!=null)
			{
				// Fields are applied in order, so a file with fewer than six entries or a
				// non-numeric flag throws partway, leaving the earlier setters applied and the
				// later ones not called; the catch below logs it.
				Configuration.getInstance().setDefaulFolder(results[0]);
				Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData Preferences " + results[0]);
				Configuration.getInstance().setDeleteFileProcess(Integer.parseInt(results[1]));
				Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData Preferences " + results[1]);
				Configuration.getInstance().setAllowFolderBrowse(Integer.parseInt(results[2]));
				Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData Preferences " + results[2]);
				Configuration.getInstance().setEnableCaptureBox(Integer.parseInt(results[3]));
				Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData Preferences " + results[3]);
				Configuration.getInstance().setEnableGPS(Integer.parseInt(results[4]));	
				Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData Preferences " + results[4]);
				Configuration.getInstance().setEnableFiltered(Integer.parseInt(results[5]));	
				Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData Preferences " + results[5]);

				Log.d ( "e-BridgeCapture&Store"," SplashActivity >> Preferences encodeddData successful ");
			}
			else
			{
				TextView mText = findViewById(R.id.activity_splash_textView);
				mText.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TEXT_SEMIBOLD));
				mText.setText(this.getResources().getString(R.string.start));
				Log.d ( "e-BridgeCapture&Store"," SplashActivity >> Pattern preferences Leght not equal 5 is lenght:" + results.length);
			}
			Log.d ( "e-BridgeCapture&Store"," SplashActivity >> Get cached preferences DONE." );

		}
		catch(Exception fException)
		{
			Log.e("Debug",  " SplashActivity >> structure to preferences encodeData " + fException.getMessage());
		}

		try
		{	

			// Pending-deletion list: each "#~#"-separated entry is treated as a file path to
			// delete.
			File file = new File(getApplicationContext().getFilesDir(),"Capture & Store.device.photodeleting");
			if(file.exists())
			{	
				FileInputStream fIn = openFileInput("Capture & Store.device.photodeleting");
				int size = fIn.available();
				byte[] buffer = new byte[size];
				fIn.read(buffer);
				fIn.close();

				String data = new String(buffer);
				String[] results = data.split(Pattern.quote("#~#"),-1);
				if(results!=null)
				{
					File delFile = null;
					for(int i=0;i<results.length;i++)
					{
						Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData for deleting " + results[i]);
						delFile = new File(results[i]);
						// File.delete returns false rather than throwing for a missing path, so
						// absent entries are only logged and the loop carries on.
						if(delFile.delete())
							Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData: " + results[i]+" DELETED!");
						else
							Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData: " + results[i]+" no exists or has already been deleted!");
					}
					Log.d ( "e-BridgeCapture&Store"," SplashActivity >> PDeleting encodeddData successful ");
				}
				else
				{
					TextView mText = findViewById(R.id.activity_splash_textView);
					mText.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TEXT_SEMIBOLD));
					mText.setText(this.getResources().getString(R.string.start));
					Log.d ( "e-BridgeCapture&Store"," SplashActivity >> Pattern pdeletirng string is null");
				}

				// The list file itself is removed after processing so each deletion is attempted
				// once; an exception before this point leaves it in place, and the list is read
				// again on the next start.
				file = new File(getApplicationContext().getFilesDir(),"Capture & Store.device.photodeleting");
				Log.d ( "e-BridgeCapture&Store"," SplashActivity >> PDeleting encodeddData remove file cookie..." );

				if(file.exists())
				{	
					file.delete();
					Log.d ( "e-BridgeCapture&Store"," SplashActivity >> PDeleting encodeddData remove file cookie DONE!" );
				}
			}
		}
		catch(Exception fException)
		{
			Log.e("e-BridgeCapture&Store", " SplashActivity >> structure to pDeleting encodeData " + fException);
		}

		

		try
		{
			// Skipped when the activity was launched with isDisconnect true, so the server
			// settings file is not read and no setter below is called.
			if(isDisconnect == false)
			{
				FileInputStream fIn = openFileInput("Capture & Store.device.settings");
				int size = fIn.available();
				byte[] buffer = new byte[size];
				fIn.read(buffer);
				fIn.close();


				String data = new String(buffer);

				TextView mText = findViewById(R.id.activity_splash_textView);
				mText.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TEXT_SEMIBOLD));

				// Expected order: server address, port, user, password, language, selected file.
				// The port must parse as an integer; fewer than six entries throws after the
				// earlier setters ran, and the label then never switches to the connecting text.
				String[] results = data.split(Pattern.quote("#~#"),-1);
				if(results!=null)
				{	
					Log.d ( "e-BridgeCapture&Store"," SplashActivity >> Get cached data..." );

					Configuration.getInstance().setServer_address(results[0]);
					Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData " + results[0]);
					Configuration.getInstance().setPort(Integer.parseInt(results[1]));
					Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData " + results[1]);
					Configuration.getInstance().setUser(results[2]);
					Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData " + results[2]);
					Configuration.getInstance().setPassword(results[3]);
					if(results[4]!=null)
					{
						Configuration.getInstance().setLanguage(results[4]);
						Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData " + results[4]);
					}

					if(results[5]!=null)
					{
						Configuration.getInstance().setSelectedFile(results[5]);
						Log.d ( "e-BridgeCapture&Store"," SplashActivity >> GetData " + results[5]);
					}


					Log.d ( "e-BridgeCapture&Store"," SplashActivity >> encodeddData successful ");

					// The language is set first, then the resource configuration is updated before
					// the label text is fetched, so the connecting message comes from the chosen
					// language's resources.
					Resources res = this.getResources();
					DisplayMetrics dm = res.getDisplayMetrics();
					android.content.res.Configuration conf = res.getConfiguration();

					Configuration.getInstance().changeLanguage(conf);

					res.updateConfiguration(conf, dm);


					Log.d ( "e-BridgeCapture&Store"," SplashActivity >> Get cached data DONE." );

					mText.setText(this.getResources().getString(R.string.connectingsever));
				}
				else
				{
					
					mText = findViewById(R.id.activity_splash_textView);
					mText.setTypeface(CoreFactory.Prefs().getCorrectTypeFace(this,Constants.FONT_TEXT_SEMIBOLD));
					mText.setText(this.getResources().getString(R.string.start));
					Log.d ( "e-BridgeCapture&Store"," SplashActivity >> Pattern Leght not equal 6 is lenght:" + results.length);
				}
			}
		}
		catch(Exception fException)
		{
			Log.e("e-BridgeCapture&Store", " SplashActivity >> structure to encodeData " + fException);
			fException.printStackTrace();

		}

		// The task receives the progress bar plus this activity as both context and finish
		// listener; its callback onTaskFinished is what leaves the splash.
		ProgressBar progressBar = findViewById(R.id.activity_splash_progress_bar);
		LoadingTask task = new LoadingTask(progressBar,this,this);
		task.execute("Connect");
		
	}
	
	/**
	 * First link of the chain under code 3; a grant leads to permissionsGranted_ReadExtStorage.
	 */
	private void requestInternetPermission()
	{
		final String[] permissions = new String[]{Manifest.permission.INTERNET};
		Log.d ( "e-BridgeCapture&Store"," SplashActivity >> RequestPermission Internet" );
		if(!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.INTERNET))
		{
			ActivityCompat.requestPermissions(this,permissions,RC_HANDLE_INTERNET_PERM);
			return;
		}

		final Activity thisActivity = this;

		OnClickListener listener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ActivityCompat.requestPermissions(thisActivity,permissions,RC_HANDLE_INTERNET_PERM);
			}
		};

		Snackbar.make(mMainTextView,R.string.permission_internet_rationale,Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok,listener).show();
	}


	/**
	 * Called by LoadingTask when it finishes: records the current Firebase token, sets up the
	 * verification-file check, then leaves the splash.
	 */
	@Override
	public void onTaskFinished()
	{
		CoreFactory.Prefs().setCurrentFirebaseToken();
		NotificationEventReceiver.setupCheckVerificationFile(this);
		completeSplash();
	}

	/**
	 * overridePendingTransition is called right after startActivity and finish so the slide
	 * animations replace the default transition for this switch.
	 */
	private void completeSplash()
	{
		startApp();
		finish();
		overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
	}

	private void startApp()
	{
		// The flag set in onCreate from the "type" extra decides which activity opens.
		if(CoreFactory.Prefs().getStartForNotification() != 1)
		{
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		else
		{
			// Reset once used, so that later starts in the same process open MainActivity again.
			CoreFactory.Prefs().setStartForNotification(0);
			Intent intent = new Intent(this,VerificationActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Returns the static field when set, otherwise the ANDROID_ID secure setting; nothing is
	 * stored here, as tryToStart saves the result.
	 */
	public String getUniqueID()
	{
		if(Configuration.PARAM_DEVICEID == null) 
		{	
			return Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		else
			return Configuration.PARAM_DEVICEID;
	}
	
	/**
	 * Reads the "bluetooth_name" secure setting; Settings.Secure.getString returns null when the
	 * setting is absent, and tryToStart stores whatever comes back as the device name.
	 */
	public String getPhoneName() 
	{
		return Settings.Secure.getString(getContentResolver(), "bluetooth_name");
	}
	
	
	/**
	 * Stores the default display size in pixels in the Configuration singleton, x as width and y
	 * as height.
	 */
	public void displayDimension()
	{
		Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Configuration.getInstance().setDisplay_width(size.x);
        Configuration.getInstance().setDisplay_height(size.y);
	}
}
