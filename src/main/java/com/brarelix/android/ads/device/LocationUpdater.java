package com.brarelix.android.ads.device;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.brarelix.android.ads.AdLog;

/**
 * GPS update listener. Only onLocationChanged changes state, overwriting LocationInfo.userLocation
 * as "lat,lng"; the other callbacks only log.
 */
final class LocationUpdater implements LocationListener {
    
    @Override
    public final void onLocationChanged(Location location) {
        AdLog.debug(LocationInfo.TAG, "onLocationChanged");
        if (location != null) {
            LocationInfo.userLocation = location.getLatitude() + "," + location.getLongitude();
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        AdLog.debug(LocationInfo.TAG, "onProviderDisabled");
    }

    @Override
    public final void onProviderEnabled(String provider) {
        AdLog.debug(LocationInfo.TAG, "onProviderEnabled");
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        AdLog.debug(LocationInfo.TAG, "onStatusChanged");
    }
}
