/*
 * Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK, which can't run
 * here): told the position found by AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
