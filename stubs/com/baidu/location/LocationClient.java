// Stand-in for the Baidu location SDK's client: its fix comes from the system properties
// jiutao.location.lat, jiutao.location.lon (decimal degrees) and jiutao.location.city (optional).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() reports one fix, on the main looper, to the registered listeners; without lat and lon
 * (or with a value that is no number) it reports none.
 */
public class LocationClient {

	public static final String LAT = "jiutao.location.lat";
	public static final String LON = "jiutao.location.lon";
	public static final String CITY = "jiutao.location.city";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
	}

	/**
	 * The fix is taken now and delivered later on the main looper, unless stop() comes first.
	 */
	public void start() {
		final BDLocation fix = currentFix();
		if (fix == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				List<BDLocationListener> targets;
				synchronized (listeners) {
					targets = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener l : targets) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		mainHandler.removeCallbacksAndMessages(null);
	}

	private static BDLocation currentFix() {
		String lat = System.getProperty(LAT);
		String lon = System.getProperty(LON);
		if (lat == null || lon == null) {
			return null;
		}
		try {
			return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lon.trim()),
					System.getProperty(CITY));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
