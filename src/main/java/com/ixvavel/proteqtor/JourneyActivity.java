/*
 * Collects a photo and a message, then sends them as a journey alert to the contacts stored in the
 * local database. Tapping fl_picture starts a camera intent. onActivityResult turns the returned
 * bitmap into base64 PNG text in image_base64, which is the state shared between capture and
 * submit. btn_submit checks connectivity, then the photo, then the message, and starts
 * HttpGetAsyncTask. That task passes each contact's mobile number and the message to
 * Common.MultipleSMS. It joins the contacts' emails and calls Jsondata.reportmail with the user id
 * and name from shared preferences, and the string it returns picks the toast and whether the
 * screen closes.
 */
package com.ixvavel.proteqtor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvavel.model.UserPicture;
import com.ixvavel.parse.Jsondata;
import com.ixvavel.sqlite.Add_Contact;
import com.ixvavel.sqlite.DatabaseHandler;
import com.ixvavel.utils.Common;
import com.ixvavel.utils.ConnectionDetector;
import com.ixvavel.utils.TravelSafeApplication;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class JourneyActivity extends ActionBarActivity implements
		View.OnClickListener {
	ImageView img_picture;
	TextView txt_take_picture;
	FrameLayout fl_picture;
	/**
	 * Refreshed on each submit tap, so a lost connection between taps is caught.
	 */
	Boolean isInternetPresent = false;
	/**
	 * Empty means no picture yet, and submit refuses to send until onActivityResult fills it.
	 */
	String image_base64 = "";
	EditText etx_detail;
	LinearLayout ll_capture;
	RelativeLayout rl_imageshow;
	LinearLayout captureLayout;
	View v;
	Button btn_submit;
	/**
	 * Request code sent with the camera intent; onActivityResult ignores results carrying any
	 * other code.
	 */
	public static int LOAD_IMAGE_RESULTS = 1;
	private SearchView searchViewNew;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setTitle("Journey Alert");
		toolbar.setTitleTextColor(getResources().getColor(R.color.white_color));
		searchViewNew = (SearchView) findViewById(R.id.search_map);
		searchViewNew.setVisibility(View.GONE);
		
		txt_take_picture = (TextView) findViewById(R.id.txt_take_picture);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		fl_picture = (FrameLayout) findViewById(R.id.fl_picture);
		img_picture = (ImageView) findViewById(R.id.img_picture);
		btn_submit.setOnClickListener(this);
		etx_detail = (EditText) findViewById(R.id.etx_detail);
		// ORs IME_ACTION_DONE into whatever options the layout already set, rather than replacing
		// them.
		etx_detail.setImeOptions(etx_detail.getImeOptions()
				| EditorInfo.IME_ACTION_DONE);
		fl_picture.setOnClickListener(this);
		ll_capture = (LinearLayout) findViewById(R.id.ll_capture);
		rl_imageshow = (RelativeLayout) findViewById(R.id.rl_imageshow);
		captureLayout = (LinearLayout) findViewById(R.id.captureLayout);
		getWindow().setFormat(PixelFormat.RGBA_8888);

	}

	/**
	 * The matrix rotates about the origin and createBitmap sizes the output to the rotated bounds,
	 * so a 100x50 bitmap turned 90 degrees comes back 50x100; filtering is off.
	 */
	public static Bitmap rotate(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fl_picture:
			Intent i = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The captured image arrives later through onActivityResult with this same code.
			startActivityForResult(i, LOAD_IMAGE_RESULTS);

			break;
		case R.id.btn_submit:
			isInternetPresent = ConnectionDetector
					.isConnectingToInternet(JourneyActivity.this);
			if (isInternetPresent) {
				
				
				// Checked only after connectivity, so with no network the user hears about that
				// before a missing photo or text.
				if (image_base64.equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(),
							"Please take a picture.", Toast.LENGTH_LONG).show();
				} else {
					String journy_msg = etx_detail.getText().toString();
					if (!journy_msg.equalsIgnoreCase("")) {
						new HttpGetAsyncTask().execute(journy_msg);

					} else {
						Toast.makeText(getApplicationContext(),
								"Please enter detail", Toast.LENGTH_SHORT)
								.show();
					}

				}

			} else {
				Toast.makeText(getApplicationContext(),
						"Internet not available", Toast.LENGTH_LONG).show();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Returns a status string: "Please add contact" with no stored contacts, "false" when no
	 * contact has an email, otherwise whatever reportmail returns, or "" if anything throws.
	 */
	class HttpGetAsyncTask extends AsyncTask<String, Void, String> {
		private ProgressDialog pDialog;

		String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(JourneyActivity.this);
			pDialog.setMessage("Wait...");
			// Not cancelable, so the user cannot dismiss it while the background work runs;
			// onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... request) {
			try {
				// Runs on the background thread, so database reads and network calls stay off the
				// UI thread.
				DatabaseHandler db = new DatabaseHandler(JourneyActivity.this);
				List<Add_Contact> Contact = db.getAllContacts();

				StringBuilder sb = new StringBuilder();
				if (Contact.size() != 0) {
					for (int i = 0; Contact.size() > i; i++) {
						String email = Contact.get(i).get_email();
						// Called for every contact, whether or not that contact has an email; the
						// number is turned into a string by concatenating it with "".
						Common.MultipleSMS(
								JourneyActivity.this,
								""
										+ Contact.get(i)
												.get_mobile_number(),
								request[0]);

						// Null emails are skipped, and a comma follows each email not at the last
						// index, so emails a, b, c give "a,b,c".
						if (email != null) {
							sb.append(email);
							if (i != Contact.size() - 1) {
								sb.append(",");
							}
						}
					}
					// Mail is sent only when at least one email was gathered; otherwise the result
					// is "false".
					if (!(sb.toString().isEmpty()) && !(sb.toString().equals(""))
							&& (sb.toString() != null)) {
						response = Jsondata
								.reportmail(
										TravelSafeApplication.sharedpreferences
												.getString("app_user_id", ""),
										TravelSafeApplication.sharedpreferences
												.getString("Name", ""),
										sb.toString(), request[0], image_base64);
					}
					
					else {
						response = "false";
					}

				} else {
					response = "Please add contact";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// After an exception, response still holds its starting "", so the user sees the
			// server error toast.
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// Only "true", ignoring case, counts as success and closes the screen; every other
			// string except "Please add contact" shows the server error.
			if (!(result.equalsIgnoreCase("Please add contact"))) {
				if (result.equalsIgnoreCase("true")) {

					Toast.makeText(getApplicationContext(),
							"Successfully sent.", Toast.LENGTH_LONG).show();
					finish();
				} else {
					Toast.makeText(getApplicationContext(),
							"Server error! Please try after some time",
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(JourneyActivity.this, "Please add contact",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * A BitmapDrawable hands back the bitmap it wraps; any other drawable is drawn onto a new
	 * ARGB_8888 bitmap, which needs a positive intrinsic width and height because createBitmap
	 * rejects sizes that are zero or below.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;

		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toolbar's up arrow closes this screen; the item still goes to the superclass
		// afterwards.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled captures and intents without data leave image_base64 and the preview
		// unchanged.
		if (requestCode == LOAD_IMAGE_RESULTS && resultCode == RESULT_OK
				&& data != null) {
			
			try {
				Bitmap yourImage = null;
				Uri selectedImage = data.getData();
				// With no Uri in the result, the bitmap comes from the "data" extra; otherwise
				// UserPicture loads it from the Uri through the content resolver.
				if(selectedImage == null){
					yourImage = (Bitmap) data.getExtras().getParcelable("data");
				}
				else{
					UserPicture userPicture = new UserPicture(selectedImage,
							getContentResolver());
					yourImage = userPicture.getBitmap();
				}
				
				ByteArrayOutputStream stream = new ByteArrayOutputStream();

				// PNG is lossless and ignores the quality value of 100. The bytes become base64
				// with the DEFAULT flag, which inserts line breaks.
				yourImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] byte_arr = stream.toByteArray();
				image_base64 = Base64.encodeToString(byte_arr, Base64.DEFAULT);

				// Kept in its own try so a display failure does not undo image_base64, which is
				// already set.
				try {
					txt_take_picture.setVisibility(View.GONE);
					img_picture.setImageBitmap(yourImage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
