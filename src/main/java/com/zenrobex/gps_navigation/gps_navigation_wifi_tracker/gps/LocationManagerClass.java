/*
 * Listens to every enabled location provider once fine-location permission is held and keeps one
 * position, each fix shifted by a random offset spread evenly over a disc of blurRadius metres.
 * beginUpdates registers and seeds from the newest last-known fix, endUpdates unregisters, and the
 * getters return only the shifted position, 0 until a fix arrives; a radius set later applies only
 * to later fixes.
 */
package com.zenrobex.gps_navigation.gps_navigation_wifi_tracker.gps;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.util.Random;

/**
 * Follows the device's location through Android's LocationManager and hands out each fix blurred
 * by a random offset of at most the blur radius.
 */
public class LocationManagerClass implements LocationListener {

    /**
     * Metres per degree of latitude, for turning the offset from metres into degrees.
     */
    private static final double METRES_PER_DEGREE = 111320;

    private final Context context;
    private final LocationManager manager;
    private final Random random = new Random();
    private int blurRadius;
    /**
     * Stays -1 until a fix is applied, so the first last-known fix with any non-negative time is
     * accepted.
     */
    private long fixTime = -1;
    private double latitude, longitude;

    public LocationManagerClass(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setBlurRadius(int metres) {
        blurRadius = metres;
    }

    public boolean hasLocationEnabled() {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void alertbox(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("Location is off. Turn it on to search near you.")
                .setPositiveButton("Location settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void beginUpdates() {
        // Asking for updates without the permission throws; the resume after it is granted starts
        // them.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getProviders(true) lists only enabled providers, and onProviderEnabled does nothing, so
        // a provider turned on later joins only on the next beginUpdates.
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 0, 0, this);
            Location last = manager.getLastKnownLocation(provider);
            // Replays a cached fix only when it is newer than the one held, so an older fix from a
            // later provider in the loop cannot replace it.
            if (last != null && last.getTime() > fixTime) {
                onLocationChanged(last);
            }
        }
    }

    public void endUpdates() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // One offset per fix, so the latitude and longitude handed out belong together.
        double distance = blurRadius * Math.sqrt(random.nextDouble());
        double angle = 2 * Math.PI * random.nextDouble();
        fixTime = location.getTime();
        latitude = location.getLatitude() + distance * Math.cos(angle) / METRES_PER_DEGREE;
        // A degree of longitude shrinks with cos(latitude): at latitude 60 a 1000 m east offset
        // becomes 1000 / (111320 * 0.5), about 0.018 degrees.
        longitude = location.getLongitude() + distance * Math.sin(angle)
                / (METRES_PER_DEGREE * Math.cos(Math.toRadians(location.getLatitude())));
    }

    // Before API 30 these three have no default body.
    public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
