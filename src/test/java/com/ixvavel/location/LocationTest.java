/*
 * Tests LocationService and the broadcasts that start and stop it. A simulated fix must land in
 * the default preferences and in Common and bring the crime areas from the test server, a
 * destroyed service must ignore later fixes, and boot or GPS provider changes must start or stop
 * the service.
 */
package com.ixvavel.location;

import static com.ixvavel.CrimeServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import com.ixvavel.CrimeServerRule;
import com.ixvavel.utils.Common;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Rule
    public CrimeServerRule server = new CrimeServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private long fixTime;

    @Test
    public void serviceKeepsEachFix() throws Exception {
        // Both location permissions are granted first so the service can register for location
        // updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Common's fields are static, so they are reset here so that values left by earlier tests
        // cannot satisfy the checks below.
        Common.curr_latitude = 0;
        Common.crime_locations = new ArrayList<>();
        // startCommand(0, 1) delivers onStartCommand with no flags and start id 1, as a
        // startService call would.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);

        simulateFix(12.5, 77.25);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // The fix is stored as strings, 12.5 becoming "12.5".
        assertEquals("12.5", preferences.getString("latitude", null));
        assertEquals("77.25", preferences.getString("longitude", null));
        assertEquals(12.5, Common.curr_latitude, 0);
        assertEquals(77.25, Common.curr_longitude, 0);

        // The first fix brings the crime areas from the server.
        waitFor(() -> !Common.crime_locations.isEmpty());
        // The server's reply holds five areas, the one with most crimes first.
        assertEquals(5, Common.crime_locations.size());
        assertEquals("Station Road", Common.crime_locations.get(0).get("address"));
        assertEquals("5", Common.crime_locations.get(0).get("crime_count"));

        // A stopped service keeps no more fixes.
        service.destroy();
        // After destroy, this fix at 20, 70 must not reach Common.
        simulateFix(20, 70);
        assertEquals(12.5, Common.curr_latitude, 0);
    }

    @Test
    public void receiverFollowsTheGpsState() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // BOOT_COMPLETED with GPS enabled must start the service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Once GPS is switched off, a providers-changed broadcast must stop it.
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** Reports a fix a minute after the last, since the service asks for one a minute. */
    private void simulateFix(double latitude, double longitude) {
        // fixTime is in milliseconds while setElapsedRealtimeNanos takes nanoseconds, so the first
        // fix lands at 60000 ms, that is 60000000000 ns.
        fixTime += 60000;
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setElapsedRealtimeNanos(fixTime * 1000000);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(locationManager).simulateLocation(fix);
        // Idling the main looper delivers the simulated location to listeners before the
        // assertions run.
        ShadowLooper.idleMainLooper();
    }
}
