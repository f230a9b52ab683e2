/*
 * Runs in the background to collect fused location updates through Google Play services and
 * publish each fix. onCreate builds the GoogleApiClient, onStartCommand connects it, onConnected
 * requests updates with REQUEST, and onDestroy removes them and disconnects. Every fix is saved to
 * the default SharedPreferences, kept in mLocation and copied to the static Common coordinates.
 * The first fix also starts GetCrimeLocationAsyncTask. Bound clients reach the instance through
 * LocalBinder and read getLastLocation.
 */
package com.ixvavel.location;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.ixvavel.utils.Common;
import com.ixvavel.utils.GetCrimeLocationAsyncTask;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = LocationService.class.getName();
    private GoogleApiClient mLocationClient;
    private Location mLocation;
   /**
    * This field must stay declared above REQUEST. Static initialisers run in text order, so
    * REQUEST reads 60 and gets an interval of 60 * 1 * 1000 = 60000 ms. Later writes, as in
    * onLocationChanged, do not change the request that is already built.
    */
   private static int timeInterval = 60;
   private static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(timeInterval * 1 *1000)
            .setFastestInterval(10000)
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    SharedPreferences pref;

    private LocalBinder mBinder;
    @Override
    public void onCreate() {
        pref = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
        mLocationClient = new GoogleApiClient.Builder( this )
                .addApi( LocationServices.API )
                .addConnectionCallbacks( this )
                .addOnConnectionFailedListener( this )
                .build();
            mBinder = new LocalBinder();

        super.onCreate();
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {
        mLocationClient.connect();
        // START_STICKY makes the system recreate the service after it is killed and call
        // onStartCommand again, which reconnects the client.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocationServices.FusedLocationApi.removeLocationUpdates( mLocationClient, this );
        mLocationClient.disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind( Intent intent ) {
        return mBinder;
    }

    public Location getLastLocation() {
        return mLocation;
    }

    @Override
    public void onConnectionFailed( ConnectionResult result ) {
        Log.e( TAG, "Location Client Connection Failure : " + result.getErrorCode() );
    }

    @Override
    public void onConnected( Bundle bundle ) {
        // Updates are requested only once the client is connected, with this service as the
        // listener.
        LocationServices.FusedLocationApi.requestLocationUpdates( mLocationClient, REQUEST, this );
    }

    @Override
    public void onConnectionSuspended( int cause ) {
        Log.e( TAG, "Location Client Suspended" );
    }

    @Override
    public void onLocationChanged( Location loc ) {

        if (loc != null) {
           SharedPreferences.Editor editor = pref.edit();
           // Coordinates are stored as strings, so 12.5 becomes "12.5" and readers have to parse
           // them.
           editor.putString("latitude", "" + loc.getLatitude());
           editor.putString("longitude", "" + loc.getLongitude());
           editor.commit();
            timeInterval = 60;

            mLocation = loc;
            // Latitude 0 means no fix has been kept yet.
            boolean firstFix = Common.curr_latitude == 0;

            // Overwritten only after firstFix has read the old value.
            Common.curr_latitude = loc.getLatitude();
            Common.curr_longitude = loc.getLongitude();
            Log.i("LocationUpdateManager", "latitude : " + loc.getLatitude());
            Log.i("LocationUpdateManager", "longitude : " + loc.getLongitude());


            try {

                if (firstFix)
                {
                    // Runs only when the stored latitude was still 0 before this fix; any
                    // exception from starting it is caught and ignored.
                    new GetCrimeLocationAsyncTask(this).execute();
                }
            }
            catch (Exception e)
            {

            }


        }
    }


    public class LocalBinder extends Binder {
        /**
         * Returns the running service so a bound caller can use getLastLocation, which is null
         * until the first fix arrives.
         */
        public LocationService getServiceInstance(){
            return LocationService.this;
        }
    }





}
