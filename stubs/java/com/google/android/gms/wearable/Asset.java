// Stand-in for Google Play services (not served by any registry here): the members this app calls.
package com.google.android.gms.wearable;

import java.io.Serializable;

/** A blob, such as an image, carried in a DataMap. */
public class Asset implements Serializable {
}
