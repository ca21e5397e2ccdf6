package com.brilario.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.brilario.MainApplication;

/**
 * The device's last known position, read once when made. canGetLocation is false when the app may
 * not read the location or no provider has a fix.
 */
public class GPSTracker {

    public double latitude;
    public double longitude;
    private boolean canGetLocation = false;

    public GPSTracker() {
        MainApplication app = MainApplication.getInstance();
        if (app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        if (lm == null) return;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    latitude = l.getLatitude();
                    longitude = l.getLongitude();
                    canGetLocation = true;
                    return;
                }
            }
        } catch (SecurityException e) {
            tsLog.w("GPSTracker", "No location: " + e.getMessage());
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }
}
