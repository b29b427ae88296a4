/*
 * Keeps one manager tied to the application context and shares location updates among registered
 * listeners. The first addListener starts updates, requesting the permission through the last seen
 * Activity if it is missing, and the last removeListener stops them. In between, onLocationChanged
 * stores each fix, sets state 1027 and passes it to every listener.
 */
package com.greencopper.android.goevent.goframework.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Follows the device location for its listeners, one instance per app. The states are 1025 when
 * location is unavailable, 1026 while waiting for a first fix and 1027 once there is a location.
 */
public class GOLocationManager implements LocationListener {

    public interface GCLocationListener {
        void onLocationStateChanged(int state, Location location);
    }

    private static GOLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    /**
     * Copy-on-write, so listeners may remove themselves while onLocationChanged is iterating, and
     * adding the same listener twice keeps one entry.
     */
    private final Set<GCLocationListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Asked for the permission when it is missing.
     */
    private Activity activity;
    private Location lastLocation;
    private int state = 1025;

    private GOLocationManager(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static GOLocationManager getInstance(Context context) {
        // A different application context replaces the singleton, starting again with no listeners
        // and no stored location.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOLocationManager(context.getApplicationContext());
        }
        if (context instanceof Activity) {
            instance.activity = (Activity) context;
        }
        return instance;
    }

    /**
     * The listener gets the current state at once, then every change.
     */
    public void addListener(GCLocationListener listener) {
        // start runs before the add, so the state it sets is the one the new listener receives
        // right away.
        if (listeners.isEmpty()) {
            start();
        }
        listeners.add(listener);
        listener.onLocationStateChanged(state, lastLocation);
    }

    public void removeListener(GCLocationListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            locationManager.removeUpdates(this);
        }
    }

    public boolean hasListener(GCLocationListener listener) {
        return listeners.contains(listener);
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    private void start() {
        // Resets to 1025, which stays the state when permission is missing or neither provider is
        // enabled.
        state = 1025;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (activity != null) {
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            }
            return;
        }
        // GPS is asked first and network second; both register if enabled, and a network
        // last-known fix overwrites a GPS one, so the later provider wins. Example: both enabled,
        // GPS has no fix, network has one, so the state ends at 1027.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null) {
                    lastLocation = known;
                }
                state = lastLocation != null ? 1027 : 1026;
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        state = 1027;
        for (GCLocationListener listener : listeners) {
            listener.onLocationStateChanged(state, location);
        }
    }
}
