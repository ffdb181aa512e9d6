/*
 * Robolectric test that LocalService turns the last known GPS location into an address line
 * through its geocoder and stores it in the static LocalService.locationAddress. The test also
 * checks that the service looks the address up again after each further REFRESH_DELAY of
 * main-looper time.
 */
package com.android.busmerchant.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalServiceTest {

	/**
	 * Builds an address whose only line, at index 0, is the given text; the test expects that line
	 * to be the one stored.
	 */
	private static Address address(String line) {
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, line);
		return address;
	}

	@Test
	public void keepsTheAddressOfTheLastKnownLocationAndRefreshesItLater() {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(31.2);
		location.setLongitude(121.5);
		location.setTime(1000);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		// Cleared so the first assertion can't pass on a value left in the static field.
		LocalService.locationAddress = null;

		LocalService service = Robolectric.setupService(LocalService.class);
		// The geocoder's answer is set before the looper is idled, so it is in place when the
		// refresh runs.
		shadowOf(service.geocoder).setFromLocation(Collections.singletonList(address("人民路12号")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocalService.REFRESH_DELAY));
		assertEquals("人民路12号", LocalService.locationAddress);

		// A new answer followed by another delay must replace the address, so the service has to
		// keep refreshing rather than look the address up once.
		shadowOf(service.geocoder).setFromLocation(Collections.singletonList(address("解放路8号")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocalService.REFRESH_DELAY));
		assertEquals("解放路8号", LocalService.locationAddress);
	}
}
