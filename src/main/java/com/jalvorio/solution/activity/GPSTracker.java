package com.jalvorio.solution.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

/**
 * Reads the newest last known location of the enabled providers once, when it is built.
 * Without a location grant or a known location, canGetLocation() is false.
 */
public class GPSTracker {

	private boolean canGetLocation = false;
	private double latitude = 0.0;
	private double longitude = 0.0;

	public GPSTracker(Context context) {
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location best = null;
			for (String provider : locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
			if (best != null) {
				latitude = best.getLatitude();
				longitude = best.getLongitude();
				canGetLocation = true;
			}
		} catch (SecurityException e) {
			Log.d("GPSTracker", "No location permission: " + e.getMessage());
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
