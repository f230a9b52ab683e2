package com.ixvavel.utils;

import android.content.Context;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State shared across the app: the last location fix, the picked place type and the crime areas.
 */
public class Common {

	/**
	 * Both stay 0.0 until a location fix is stored.
	 */
	public static double curr_latitude, curr_longitude;

	/** The place-type key picked in PlaceTypeList, "" when none matched. */
	public static String SELECTED_PLACES = "";

	/** The crime areas that GetCrimeLocationAsyncTask fetched last. */
	public static ArrayList<HashMap<String, String>> crime_locations = new ArrayList<HashMap<String, String>>();

	/**
	 * Sends the message to the number as one SMS, or as several parts when it is too long for one.
	 */
	public static void MultipleSMS(Context context, String number, String message) {
		SmsManager smsManager = SmsManager.getDefault();
		// divideMessage splits at the per-message limit; no sent or delivery intents are passed,
		// so the outcome is not tracked.
		smsManager.sendMultipartTextMessage(number, null,
				smsManager.divideMessage(message), null, null);
	}
}
