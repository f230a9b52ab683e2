/*
 * Starts LocationService when the GPS provider is enabled and stops it when it is off, checking
 * again on each boot-completed or providers-changed broadcast.
 */
package com.ixvavel.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;

public class LocationBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // On boot or location provider change, start or stop the service depending on GPS state
        if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION) || intent.getAction().matches(Intent.ACTION_BOOT_COMPLETED)) {

            LocationManager locationManager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
            // Only the GPS provider is checked, so network location being on does not keep the
            // service running.
            if ( locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                Log.i("GPS","GPS Turned ON");
                Intent in = new Intent(context, LocationService.class);
                // Starting a service that is already running creates no second instance; it only
                // delivers another onStartCommand.
                context.startService(in);

            } else {
                Log.i("GPS","GPS Turned OFF");

                Intent in = new Intent(context, LocationService.class);
                context.stopService(in);
            }


        }
    }
}
