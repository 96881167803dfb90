/*
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK, which can't run here): an
 * android.location.Location with an error code, 0 when the position is valid.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** No provider had a position. */
    static final int ERROR_NO_FIX = 13;
    /** The app may not read the position. */
    static final int ERROR_NO_PERMISSION = 12;

    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
