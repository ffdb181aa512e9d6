package com.android.busmerchant;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: mvn -B test -Dtest=AppLauncher. Starts the merchant server stand-in, points the
 * app's HTTP at it, lets Robolectric start the launcher activity from the manifest and prints
 * each screen reached with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		TestSupport.server();
		Activity screen = TestSupport.launch();
		print(screen);
		Intent next = TestSupport.waitForStarted(screen);
		print(TestSupport.start(next));
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": "
				+ TestSupport.texts(screen.getWindow().getDecorView()));
	}
}
