/*
 * Obtains the device location through LocationManager. The constructor picks the best enabled
 * provider for fine accuracy at low power and no cost. getLocation registers the listener and
 * returns the cached or last known location. The listener stores the first non-null location and
 * unregisters itself. isUpdate records whether the listener is registered, so removeUpdate and the
 * listener never unregister twice.
 */
package com.android.hisunweibo;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

public class LocationMgr extends View implements Runnable {
	private LocationManager locationManager;

	private Context context;
	private String provider = "";
	private Location lastLocation = null;
	private ProgressDialog progressDialog = null;
	private final int sleepTime = 10000;
	private final String LOGTAG = "LocationMgr";

	private Handler handler;

	boolean isUpdate = false;

	public interface OnLocationGet {
		void onLocation(Location location);
	}

	public LocationMgr(Context context) {
		super(context);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
			}

		};
		this.context = context;
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		getProvider();
	}

	public void getProvider() {
		Log.e(LOGTAG, "getProvider--before");
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		provider = locationManager.getBestProvider(criteria, true);
		Log.e(LOGTAG, "getProvider--end  provider = " + provider);
	}

	public void removeUpdate() {
		// Only unregisters when getLocation registered the listener and no location has arrived
		// since.
		if (isUpdate) {
			locationManager.removeUpdates(locationListener);
			isUpdate = false;
		}
	}

	public Location getLocation() {
		// getBestProvider yields null when no matching provider was enabled at construction, so
		// the lookup is retried here.
		if (provider == null) {
			getProvider();
		}
		if (provider != null && provider.length() > 0) {
			// Updates at most every 300 ms and only after 10 m of movement.
			locationManager.requestLocationUpdates(provider, 300, 10,
					locationListener);
			isUpdate = true;
		}

		// A cached fix wins. Otherwise the last known one is returned, and a fresh fix from the
		// listener only shows up on a later call. With no provider there is none.
		if (lastLocation == null && provider != null) {
			lastLocation = locationManager.getLastKnownLocation(provider);
		}
		return lastLocation;
	}

	private final LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			if (location != null) {
				lastLocation = location;
				// One reading is enough: the listener removes itself after storing the first one.
				if (isUpdate) {
					locationManager.removeUpdates(locationListener);
					isUpdate = false;
				}
				Log.e(LOGTAG, "locationListener---onLocationChanged");
			}
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};

	/**
	 * Sleeps sleepTime (10 s) on the calling thread, then posts a message with what 0 to the
	 * handler built on the constructing thread.
	 */
	public void run() {

		try {
			Thread.sleep(sleepTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
	}
}
