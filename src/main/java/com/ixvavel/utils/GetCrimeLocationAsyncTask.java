/*
 * Fetches the crime areas off the main thread, then on the main thread replaces the shared list
 * with them; an offline or failed fetch leaves the old list in place.
 */
package com.ixvavel.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.ixvavel.parse.Jsondata;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches the top crime areas when the network is up and keeps them in Common.crime_locations.
 */
public class GetCrimeLocationAsyncTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

	private final Context context;

	public GetCrimeLocationAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
		if (!ConnectionDetector.isConnectingToInternet(context)) {
			return null;
		}
		return Jsondata.get_report_bar();
	}

	@Override
	protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
		// null comes both from the offline check and from get_report_bar failing, so earlier areas
		// survive either case.
		if (result != null) {
			Common.crime_locations = result;
		}
	}
}
