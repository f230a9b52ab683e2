// Stand-in for Google Play services (not served by any registry here): the members this app calls.
package com.google.android.gms.wearable;

/** A message from a paired device. */
public interface MessageEvent {
    String getPath();
}
