/*
 * Hands one location to a LocationResult callback. It first tries the last known fix of the
 * network provider, then of GPS. Failing that, it asks the first enabled provider for a single
 * update, which arrives later on the main looper. With no location manager, no fix and no enabled
 * provider, or a permission or missing-provider error, it calls back with null at once.
 */
package com.bellelor.lib.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * 取一次当前位置：有最近已知的位置即用之，否则向可用的定位源要一次更新；都没有时交回 null。
 */
public class MyLocation {

	public void getLocation(Context context, final LocationResult result) {
		final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			result.gotLocation(null);
			return;
		}
		String[] providers = { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
		try {
			for (String provider : providers) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					result.gotLocation(location);
					return;
				}
			}
			for (String provider : providers) {
				if (manager.isProviderEnabled(provider)) {
					// The listener reports only the first fix; status and provider changes are
					// ignored.
					manager.requestSingleUpdate(provider, new LocationListener() {
						@Override
						public void onLocationChanged(Location location) {
							result.gotLocation(location);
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
					}, Looper.getMainLooper());
					// Returning here keeps the null callback below from firing while an update is
					// pending.
					return;
				}
			}
		} catch (SecurityException e) {
			// 没有定位权限
		} catch (IllegalArgumentException e) {
			// 设备没有该定位源
		}
		result.gotLocation(null);
	}

	/**
	 * Callers subclass this, and gotLocation must accept null.
	 */
	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}
}
