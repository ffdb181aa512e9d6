package com.android.busmerchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.busmerchant.activity.LoginCheckActivity;
import com.android.busmerchant.application.MyApplication;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void splashGoesOnToMerchantCheckWhenNoServerAnswers() throws Exception {
		// a closed port: every request of the app is refused at once
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(closedPort));

		assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
		Activity welcome = TestSupport.launch();
		assertEquals(Welcome.class, welcome.getClass());

		Intent next = TestSupport.waitForStarted(welcome);
		assertEquals(LoginCheckActivity.class.getName(), next.getComponent().getClassName());
	}
}
