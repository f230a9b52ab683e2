/*
 * Listens for Wearable data-layer events and turns incident coordinates from the paired device
 * into map points. Messages on the start-activity path are dropped, and any other path goes to the
 * superclass. Each changed data item at "/image" replaces the contents of the static incident
 * list, which other code can read directly.
 */
package com.ixvavel.proteqtor;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;

public class WearableMessageListenerService extends WearableListenerService {
    /**
     * Path whose messages onMessageReceived drops without calling the superclass.
     */
    private static final String START_ACTIVITY_PATH = "/start_activity";
    /**
     * The incident points of the latest update from the paired device.
     */
    public static ArrayList<LatLng> arrayListIncidentLatLng = new ArrayList<>();

    public WearableMessageListenerService() {
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // The match ignores case, so "/START_ACTIVITY" is also dropped.
        if (messageEvent.getPath().equalsIgnoreCase(START_ACTIVITY_PATH))
            return;
        else super.onMessageReceived(messageEvent);

    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);

        for (DataEvent event : dataEvents) {
            // Deleted items are skipped, so the list keeps the points from the last change.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                if (event.getDataItem().getUri().getPath().equals("/image")) {

                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    dataMapItem.getDataMap().getAsset("profileImage");
                    // Collect the incident coordinates sent by the paired device
                    ArrayList<DataMap> result = dataMapItem.getDataMap().getDataMapArrayList("Incident");
                    // A missing array leaves the earlier points in place, while an empty array
                    // clears them.
                    if (result!=null) {
                        // Each update replaces the earlier points rather than adding to them.
                        arrayListIncidentLatLng.clear();
                        for (DataMap dataMap : result) {
                            // Missing keys default to 0, so an entry without both keys becomes the
                            // point (0, 0).
                            double latitude = dataMap.getDouble("Lat", 0);
                            double longitude = dataMap.getDouble("Long", 0);
                            LatLng latLng = new LatLng(latitude,longitude);
                            arrayListIncidentLatLng.add(latLng);
                        }
                    }

                }
            }
        }

    }

}
