/*
 * Fragment that builds the settings screen from the app_preferences XML resource when it is
 * created.
 */
package com.peldavia;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Defines the settings view.
 *
 */
public class Preferences extends PreferenceFragment
{
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
        addPreferencesFromResource( R.xml.app_preferences );
	}
}
