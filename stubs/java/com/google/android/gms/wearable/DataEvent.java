// Stand-in for Google Play services (not served by any registry here): the members this app calls.
package com.google.android.gms.wearable;

/** A data item that a paired device changed or deleted. */
public interface DataEvent {
    int TYPE_CHANGED = 1;
    int TYPE_DELETED = 2;

    int getType();

    DataItem getDataItem();
}
