/*
 * Tests JourneyActivity's submit flow end to end. A photo returned for the camera intent, a
 * message and saved contacts must lead to one SMS per contact and one mail request carrying the
 * photo to the test server, while each missing input, failing request or absent network ends in
 * its own toast. ShadowSmsLog takes over SmsManager so every message can be read back. The submit
 * helper builds a fresh activity each time and waits for a new toast, since the result arrives
 * asynchronously.
 */
package com.ixvavel.proteqtor;

import static com.ixvavel.CrimeServerRule.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.util.Base64;
import android.widget.EditText;

import com.ixvavel.CrimeServerRule;
import com.ixvavel.parse.Jsondata;
import com.ixvavel.sqlite.DatabaseHandler;
import com.ixvavel.utils.TravelSafeApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JourneyActivityTest.ShadowSmsLog.class)
public class JourneyActivityTest {

    /**
     * Keeps every SMS sent, where Robolectric keeps only the last. A message is one part here,
     * since dividing it needs the phone's SMS service.
     */
    @Implements(SmsManager.class)
    public static class ShadowSmsLog {
        static final List<String> sent = new ArrayList<>();

        @Implementation
        protected static SmsManager getDefault() {
            // Calls SmsManager's hidden constructor by reflection with the application context and
            // 1, so the shadowed instance methods below have an object to run on.
            return ReflectionHelpers.callConstructor(SmsManager.class,
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()), ClassParameter.from(int.class, 1));
        }

        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            return new ArrayList<>(asList(text));
        }

        @Implementation
        protected void sendMultipartTextMessage(String destination, String serviceCenter, ArrayList<String> parts,
                ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
            // Parts are joined back, so each entry reads "number: message".
            sent.add(destination + ": " + String.join("", parts));
        }
    }

    @Rule
    public CrimeServerRule serverRule = new CrimeServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private JourneyActivity activity;

    @Test
    public void submitSendsAnSmsToEachContactAndOneMail() throws Exception {
        // sent is static and outlives each test, so it is emptied first.
        ShadowSmsLog.sent.clear();
        // The first contact has no email and the second has one, so both should get an SMS but the
        // mail should name only the second address.
        addContact("05550100001", null);
        addContact("05550100002", "asha@example.com");
        TravelSafeApplication.sharedpreferences.edit().putString("app_user_id", "7").putString("Name", "Ravi").commit();
        // A real PNG file makes the camera result carry a file Uri rather than a bitmap extra; the
        // other test uses the "data" extra instead.
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A successful submit shows this toast and finishes the activity.
        assertEquals("Successfully sent.", submit(new Intent().setData(Uri.fromFile(photo)), "Leaving at 9"));
        assertTrue(activity.isFinishing());
        assertEquals(asList("05550100001: Leaving at 9", "05550100002: Leaving at 9"), ShadowSmsLog.sent);
        // Exactly one mail request reaches the server for all the contacts together.
        assertEquals(1, serverRule.server.outbox.size());
        Map<String, String> mail = serverRule.server.outbox.get(0);
        assertEquals("asha@example.com", mail.get("emails"));
        assertEquals("Leaving at 9", mail.get("message"));
        assertEquals("7", mail.get("user_id"));
        assertEquals("Ravi", mail.get("name"));
        // The image field is Base64 of the photo; decoding it and finding the 4 by 3 bitmap's
        // height of 3 shows the picture survived the trip.
        byte[] image = Base64.decode(mail.get("image"), Base64.DEFAULT);
        assertEquals(3, BitmapFactory.decodeByteArray(image, 0, image.length).getHeight());
    }

    @Test
    public void submitReportsWhatIsMissingOrFailed() throws Exception {
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        // With no contact saved yet, the missing picture is reported first, then an empty message,
        // then the missing contact, which shows the order of the checks.
        assertEquals("Please take a picture.", submit(null, "Leaving"));
        assertEquals("Please enter detail", submit(photo, ""));
        assertEquals("Please add contact", submit(photo, "Leaving"));

        addContact("05550100001", null);
        // A saved contact with no email still ends in the server-error toast, the same one an
        // unreachable path gives below.
        assertEquals("Server error! Please try after some time", submit(photo, "Leaving"));
        addContact("05550100002", "asha@example.com");
        // Sends the mail request to a path the server does not serve, so the request fails and
        // reportmail gives "false".
        Jsondata.BASE_URL = serverRule.server.url() + "missing/";
        assertEquals("Server error! Please try after some time", submit(photo, "Leaving"));
        // Neither failing submit left a mail in the outbox.
        assertTrue(serverRule.server.outbox.isEmpty());

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With the network gone, the network check's toast comes instead of a server error.
        assertEquals("Internet not available", submit(photo, "Leaving"));
    }

    private void addContact(String number, String email) {
        ContentValues values = new ContentValues();
        values.put("mobile_number", number);
        values.put("email", email);
        // Rows go straight into the contacts table, leaving id to SQLite.
        new DatabaseHandler(context).getWritableDatabase().insert(DatabaseHandler.TABLE_CONTACTS, null, values);
    }

    /** Takes the photo that the camera returns, when there is one, writes the message and submits. */
    private String submit(Intent photo, String message) throws InterruptedException {
        // A new activity per submit gives each call empty fields and no earlier picture.
        activity = Robolectric.setupActivity(JourneyActivity.class);
        if (photo != null) {
            activity.findViewById(R.id.fl_picture).performClick();
            // Clicking fl_picture must start the camera for a result; the test answers that
            // request with RESULT_OK and the given intent.
            ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        }
        ((EditText) activity.findViewById(R.id.etx_detail)).setText(message);
        // Counting toasts before the click lets the wait end on the toast this submit shows, not
        // an earlier one.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }
}
