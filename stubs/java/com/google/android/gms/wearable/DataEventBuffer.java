// Stand-in for Google Play services (not served by any registry here): the members this app calls.
package com.google.android.gms.wearable;

import java.util.Iterator;
import java.util.List;

/** The data events of one delivery. */
public class DataEventBuffer implements Iterable<DataEvent> {

    private final List<DataEvent> events;

    public DataEventBuffer(List<DataEvent> events) {
        this.events = events;
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }
}
