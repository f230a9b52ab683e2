/*
 * Feeds the listener service four data events and a message, then checks the static
 * arrayListIncidentLatLng list. Only the changed /image event that carries an Incident list should
 * add points, one per incident, in order.
 */
package com.ixvavel.proteqtor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WearableMessageListenerServiceTest {

    @Test
    public void changedImageItemsAddTheirIncidents() {
        WearableMessageListenerService service = Robolectric.setupService(WearableMessageListenerService.class);
        List<LatLng> points = WearableMessageListenerService.arrayListIncidentLatLng;
        // The list is static and outlives the service, so it is emptied first; leftovers from
        // another test would break the size check.
        points.clear();
        DataMap full = new DataMap();
        full.putDouble("Lat", 23.25);
        full.putDouble("Long", 77.4);
        // This incident has no Long key, so the test checks what a missing longitude becomes.
        DataMap noLongitude = new DataMap();
        noLongitude.putDouble("Lat", 22.7);
        DataMap incidents = new DataMap();
        incidents.putDataMapArrayList("Incident", new ArrayList<>(asList(full, noLongitude)));

        // The empty map, the deleted item and the /other path should each add nothing.
        service.onDataChanged(new DataEventBuffer(asList(
                event(DataEvent.TYPE_CHANGED, "/image", incidents),
                event(DataEvent.TYPE_CHANGED, "/image", new DataMap()),
                event(DataEvent.TYPE_DELETED, "/image", incidents),
                event(DataEvent.TYPE_CHANGED, "/other", incidents))));
        // MessageEvent has one method, so a lambda serves; the final count of two shows that this
        // message adds no points.
        service.onMessageReceived(() -> "/start_activity");

        assertEquals(2, points.size());
        assertEquals(23.25, points.get(0).latitude, 0);
        assertEquals(77.4, points.get(0).longitude, 0);
        assertEquals(22.7, points.get(1).latitude, 0);
        assertEquals(0, points.get(1).longitude, 0);
    }

    /**
     * The item's Uri ends in the given path. Its bytes are the serialized map, which
     * DataMapItem.fromDataItem turns into a fresh copy on each read.
     */
    private static DataEvent event(int type, String path, DataMap dataMap) {
        DataItem item = new DataItem() {
            public Uri getUri() {
                return Uri.parse("wear://watch" + path);
            }

            public byte[] getData() {
                return dataMap.toByteArray();
            }
        };
        return new DataEvent() {
            public int getType() {
                return type;
            }

            public DataItem getDataItem() {
                return item;
            }
        };
    }
}
