// Stand-in for Google Play services (not served by any registry here): the members this app calls.
package com.google.android.gms.wearable;

import android.net.Uri;

/** A data item: its wear:// Uri, whose path names it, and its bytes. */
public interface DataItem {
    Uri getUri();

    byte[] getData();
}
