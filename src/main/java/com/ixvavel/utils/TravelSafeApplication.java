package com.ixvavel.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvavel.parse.Jsondata;
import com.ixvavel.proteqtor.R;

public class TravelSafeApplication extends Application {

	/** The user's settings, among them app_user_id and Name, which the journey mail carries. */
	public static SharedPreferences sharedpreferences;

	@Override
	public void onCreate() {
		super.onCreate();
		sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Runs before any activity or service starts, so every request the app makes goes to the
		// configured server.
		Jsondata.BASE_URL = getString(R.string.server_url);
	}
}
