package com.peldavia.tasks;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.peldavia.BuildConfig;

/**
 * Position of the device from the platform's LocationManager. Created on the main thread, it
 * takes the last known fix of the GPS, then the network provider, and asks each enabled provider
 * for one fresh fix on the main looper. The getters only read the stored fix, so the tasks can
 * call them from their worker threads; without a fix (or without the location permission) the
 * location is null and the coordinates 0.
 */
public class GPSTracker implements LocationListener {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private volatile Location location = null;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : PROVIDERS) {
                if (locationManager.isProviderEnabled(provider)) {
                    if (location == null) {
                        location = locationManager.getLastKnownLocation(provider);
                    }
                    locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // The permission is asked for asynchronously; until granted there is no position.
            Log.d(BuildConfig.TAG, "GPSTracker >> No location permission: " + e.getMessage());
        }
    }

    public Location getLocation() {
        return location;
    }

    public double getLatitude() {
        Location l = location;
        return l != null ? l.getLatitude() : 0;
    }

    public double getLongitude() {
        Location l = location;
        return l != null ? l.getLongitude() : 0;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
