/*
 * Started service that refreshes an address when it is created and again every minute. It picks
 * the newest last-known location across enabled providers, geocodes it and stores the first
 * address line in a static field that other code reads. The repeat comes from posting a runnable
 * on its handler, and onDestroy clears that handler so the loop stops.
 */
package com.android.busmerchant.service;

import app.callbacks.ServiceHandler;
import app.callbacks.ServiceRunnable;

import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;

import java.io.IOException;
import java.util.List;

/**
 * 定位服务，定时把设备最近的位置转换成地址，校验兑换码时一并提交
 */
public class LocalService extends Service {

	/** 刷新间隔 */
	static final long REFRESH_DELAY = 60 * 1000L;

	/** 当前位置的地址 */
	public static String locationAddress;

	public Handler handler = new ServiceHandler(this);
	Geocoder geocoder;

	@Override
	public void onCreate() {
		super.onCreate();
		geocoder = new Geocoder(this);
		refresh();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 读取最近一次定位，转换成地址，稍后再次刷新
	 */
	public void refresh() {
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location location = null;
		for (String provider : manager.getProviders(true)) {
			Location last = manager.getLastKnownLocation(provider);
			// Keeps the fix with the latest timestamp and skips providers with no cached fix; when
			// no provider has one, the stored address stays as it was.
			if (last != null && (location == null || last.getTime() > location.getTime())) {
				location = last;
			}
		}
		if (location != null) {
			try {
				List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				// Only the first line of the first address is kept; on a geocoder error or an
				// empty result the previous address is left unchanged.
				if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
					locationAddress = addresses.get(0).getAddressLine(0);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Pending posts are cleared first, so only one refresh is ever queued even if refresh is
		// called from more than one place.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new ServiceRunnable(this), REFRESH_DELAY);
	}
}
