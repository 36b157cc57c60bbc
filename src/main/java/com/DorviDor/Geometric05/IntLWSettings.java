/*
 * A one-screen preference activity built from R.xml.settings.
 */
package com.DorviDor.Geometric05;

import android.os.Bundle;
import android.preference.PreferenceActivity;

// The wallpaper's settings screen: it stores into the preferences file that Int reads.
public class IntLWSettings extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before the preferences are added, so they read their first values from this file as
		// well.
		getPreferenceManager().setSharedPreferencesName(Int.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
