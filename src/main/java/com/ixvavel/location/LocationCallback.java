/*
 * Contract for reporting a coordinate pair, a resolved address, or a failure.
 */
package com.ixvavel.location;

import android.location.Address;

public interface LocationCallback {
    public void locationObtained(Double latitude , Double longitude);
    public void addressObtained(Address address);
    public void errorOccured();
}
