/*
 * Robolectric tests of the Welcome splash screen going on to LoginCheckActivity in three cases. In
 * the first, no server answers. In the second, the server clock runs 3600 seconds ahead, and the
 * app must keep that offset in MyApplication. In the third, the server's answer is held back until
 * several polls have run, and the next activity must start only once.
 */
package com.android.busmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.busmerchant.activity.LoginCheckActivity;
import com.android.busmerchant.application.MyApplication;

import java.net.ServerSocket;
import java.time.Duration;

import merchantserver.MerchantServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void splashGoesOnToMerchantCheckWhenNoServerAnswers() throws Exception {
		TestSupport.server();
		// a closed port: every request of the app is refused at once
		try (ServerSocket socket = new ServerSocket(0)) {
			// The socket closes when the try block ends, leaving this port with nothing listening.
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		}
		// The tests read MyApplication's static fields, so the application must be that class.
		assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
		Activity welcome = TestSupport.launch();
		assertEquals(Welcome.class, welcome.getClass());

		Intent next = TestSupport.waitForStarted(welcome);
		assertEquals(LoginCheckActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashKeepsTheServerTimeOffsetAndGoesOnToMerchantCheck() throws Exception {
		MerchantServer server = TestSupport.server();
		// The server's clock now runs an hour ahead of this machine's.
		server.clockSkew = 3600;
		Activity welcome = TestSupport.launch();

		Intent next = TestSupport.waitForStarted(welcome);
		assertEquals(LoginCheckActivity.class.getName(), next.getComponent().getClassName());
		// serverTimeOffset is local minus server time: local 1000 s against server 4600 s gives
		// -3600. The two seconds of slack cover the time between the server's reading and the
		// app's.
		assertTrue(Math.abs(MyApplication.serverTimeOffset + 3600) <= 2);
		assertEquals(1.0, MyApplication.initInfo.versionInfo.versionCode, 0);
	}

	@Test
	public void versionArrivingBeforeTheLastPollGoesOnOnce() throws Exception {
		MerchantServer server = TestSupport.server();
		Welcome welcome;
		// the server answers only after the third poll has run
		synchronized (server) {
			welcome = (Welcome) TestSupport.launch();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		// Ten real seconds, because the held requests are answered on the server's own threads,
		// which idling the main looper doesn't drive; the sleep gives them time.
		long end = System.currentTimeMillis() + 10000;
		while (!Welcome.isFinished(welcome) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull(shadowOf(welcome).getNextStartedActivity());
		// Two more seconds of idling run any poll still pending; none may start another activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}
}
