// Stand-in for Google Play services (not served by any registry here): the members this app calls.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that the Wearable data layer hands its events to. Its own callbacks do nothing; a
 * subclass overrides the ones it needs.
 */
public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Always null, unlike Play services, which returns a binder for the data layer's bind
        // action.
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }
}
