/*
 * Robolectric tests for the More tab of the main screen. Before each test the server data is
 * reset, clerk1 is signed in through the three login screens, and the main screen is started with
 * the More tab open. The tests then check the version labels, the service-phone call dialog, the
 * update check and logout, reading the results from dialogs, toasts, started intents and
 * MyApplication.userInfo.
 */
package com.android.busmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.callbacks.UpdateDialog;

import com.android.busmerchant.activity.LoginCheckActivity;
import com.android.busmerchant.activity.MainActivity;
import com.android.busmerchant.activity.more.MoreFragment;
import com.android.busmerchant.application.MyApplication;

import java.util.Map;

import merchantserver.MerchantServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/**
	 * Kept so a test can edit server records, such as the version row, before it triggers a
	 * request.
	 */
	private MerchantServer server;
	private MainActivity main;
	private View more;

	@Before
	public void openMore() throws Exception {
		server = TestSupport.server();
		TestSupport.signIn(server);
		main = TestSupport.start(MainActivity.class);
		((View) main.findViewById(R.id.more_imageview).getParent()).performClick();
		// waitFor idles the main looper in 100 ms steps until the More fragment has a view, and
		// fails after 10 s.
		TestSupport.waitFor(() -> main.currentFragment instanceof MoreFragment && main.currentFragment.getView() != null);
		more = main.currentFragment.getView();
		// Clears the starts queued during setup, so the later null checks see only activities that
		// the test itself causes.
		shadowOf(main).clearNextStartedActivities();
	}

	@Test
	public void showsTheVersionTwiceAndCallsTheServicePhoneAfterConfirming() {
		// texts() walks the visible text views in tree order, so both forms of the version must be
		// shown at once.
		assertTrue(TestSupport.texts(more).containsAll(java.util.Arrays.asList("Version 1.0", "V1.0")));
		more.findViewById(R.id.tel_layout).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.cancel_btn).performClick();
		// Cancel must close the dialog and start no call intent.
		assertFalse(ask.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());

		more.findViewById(R.id.tel_layout).performClick();
		// Each tap shows a fresh dialog, and its OK starts an ACTION_CALL intent with the service
		// number as a tel URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:4001234567"), call.getData());
	}

	@Test
	public void checkUpdateOpensAnUnforcedDialogForANewerVersionElseSaysSo() {
		more.findViewById(R.id.updateversion_layout).performClick();
		// With the server's version unchanged, the check ends in the load_error toast.
		// waitForToast also resets the toast record for the next wait.
		assertEquals(main.getString(R.string.load_error), TestSupport.waitForToast());

		Map<String, String> version = server.find("version", "id", "1");
		// The row is edited in place, so the next request sees version 2.0 marked as forced.
		version.put("versionNo", "2.0");
		version.put("force", "1");
		more.findViewById(R.id.updateversion_layout).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog update = ShadowDialog.getLatestDialog();
		// Even with force set to 1, this entry point shows Next and hides Quit, unlike the forced
		// dialog at startup.
		assertEquals(View.VISIBLE, update.findViewById(R.id.next_textview).getVisibility());
		assertEquals(View.GONE, update.findViewById(R.id.quit_textview).getVisibility());
	}

	@Test
	public void logoutAsksThenClearsTheUserAndOpensTheMerchantCheck() {
		more.findViewById(R.id.logout_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		// Cancelling logout keeps the signed-in user and starts nothing.
		assertNotNull(MyApplication.userInfo);
		assertNull(shadowOf(main).getNextStartedActivity());

		more.findViewById(R.id.logout_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// Confirming clears userInfo, opens the merchant check screen and finishes the main
		// screen.
		assertNull(MyApplication.userInfo);
		assertEquals(LoginCheckActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
