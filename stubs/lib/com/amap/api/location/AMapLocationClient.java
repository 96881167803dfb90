/*
 * Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK: under Robolectric it
 * never calls back and it would reach the vendor's hosts). Location is the device's: startLocation
 * reports, on the main looper, the last position Android's LocationManager knows from the
 * providers the option's mode allows (the newest one), or an AMapLocation with a non-zero error
 * code and no coordinates when there is none. onDestroy drops a report not yet made.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        String[] providers;
        if (mode == AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers = new String[]{LocationManager.GPS_PROVIDER};
        } else if (mode == AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers = new String[]{LocationManager.NETWORK_PROVIDER};
        } else {
            providers = new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        boolean denied = false;
        for (String provider : providers) {
            Location known = null;
            try {
                known = manager == null ? null : manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // A provider this device lacks: it has no position.
            }
            if (known != null && (best == null || known.getTime() > best.getTime())) {
                best = known;
            }
        }
        if (best == null) {
            AMapLocation none = new AMapLocation("lbs");
            none.setErrorCode(denied ? AMapLocation.ERROR_NO_PERMISSION : AMapLocation.ERROR_NO_FIX);
            return none;
        }
        return new AMapLocation(best);
    }
}
