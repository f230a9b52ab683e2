package com.ixvavel.parse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Calls the crime-report server. The chart and report calls give null when the request fails.
 */
public class Jsondata {

	/** The server's base URL, ending in "/"; TravelSafeApplication sets it from R.string.server_url. */
	public static String BASE_URL = "http://localhost:8080/";

	/** The top crime areas, each with "address" and "crime_count". */
	public static ArrayList<HashMap<String, String>> get_report_bar() {
		try {
			// A failed request or a body that is not a JSON array lands in the catch, so callers
			// get null rather than an empty list.
			JSONArray array = new JSONArray(request("report_bar", null));
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("address", item.getString("address"));
				// Counts stay strings; getString also turns a JSON number into its text, so 5
				// becomes "5".
				map.put("crime_count", item.getString("crime_count"));
				list.add(map);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Victim counts: male, female. */
	public static ArrayList<String> get_chart_gender(String district, String city) {
		return get_chart("chart_gender", district, city);
	}

	/** Victim counts by age: 0-15, 15-30, 30-45, 45 and above. */
	public static ArrayList<String> get_chart_age(String district, String city) {
		return get_chart("chart_age", district, city);
	}

	/** Crime counts by hour: 0-6, 6-12, 12-18, 18-24. */
	public static ArrayList<String> get_chart_time(String district, String city) {
		return get_chart("chart_time", district, city);
	}

	/**
	 * district and city are URL-encoded, so a name with spaces or "&" stays one parameter; a null
	 * name throws and gives null.
	 */
	private static ArrayList<String> get_chart(String path, String district, String city) {
		try {
			JSONArray array = new JSONArray(request(path + "?district="
					+ URLEncoder.encode(district, "UTF-8") + "&city="
					+ URLEncoder.encode(city, "UTF-8"), null));
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Asks the server to mail the journey report to the emails (comma separated). Gives the
	 * server's status, "true" or "false"; "false" when the request fails.
	 */
	public static String reportmail(String user_id, String name, String emails,
			String message, String image_base64) {
		try {
			String form = "user_id=" + URLEncoder.encode(user_id, "UTF-8")
					+ "&name=" + URLEncoder.encode(name, "UTF-8")
					+ "&emails=" + URLEncoder.encode(emails, "UTF-8")
					+ "&message=" + URLEncoder.encode(message, "UTF-8")
					+ "&image=" + URLEncoder.encode(image_base64, "UTF-8");
			// A response without "status" throws, and so reads as "false".
			return new JSONObject(request("reportmail", form)).getString("status");
		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
	}

	/** A GET of path, or a form POST when form is not null; gives the response body. */
	private static String request(String path, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
		try {
			if (form != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Any status but 200 is an error, so a redirect or a 204 also makes the calling method
			// fail.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + path);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read gives -1 only at the end of the stream; n is the number of bytes filled in this
			// pass.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
