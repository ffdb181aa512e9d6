/*
 * Robolectric tests of the three-screen sign-in. The merchant check screen looks up a merchant id
 * on the server, the confirm screen shows that merchant, and the login screen sends the user name,
 * password and check code. The tests cover rejected ids, the agreement box, the stored user and
 * the started main screen, the check code image and its refresh delay, and when the login button
 * is enabled. They also cover the server's error messages, a password that needs encoding and the
 * forgot-password dial flow. Each test gets fresh server data from TestSupport.server(), which
 * also clears MyApplication.userInfo.
 */
package com.android.busmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.busmerchant.activity.ForgetPassActivity;
import com.android.busmerchant.activity.LoginActivity;
import com.android.busmerchant.activity.LoginCheckActivity;
import com.android.busmerchant.activity.LoginConfirmActivity;
import com.android.busmerchant.activity.MainActivity;
import com.android.busmerchant.activity.WebContentActivity;
import com.android.busmerchant.application.MyApplication;
import com.android.busmerchant.model.CompanyBean;

import merchantserver.MerchantServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private MerchantServer server;

	@Before
	public void startServer() throws Exception {
		server = TestSupport.server();
	}

	@Test
	public void knownMerchantIdOpensTheConfirmScreenWithThatMerchant() throws Exception {
		LoginCheckActivity check = TestSupport.start(LoginCheckActivity.class);
		TestSupport.type(check, R.id.companyid_edittext, "1001");
		check.findViewById(R.id.next_btn).performClick();

		// The merchant lookup goes over the network, so the test waits for the start instead of
		// reading it at once; the confirm screen is then built from that intent.
		Intent next = TestSupport.waitForStarted(check);
		assertEquals(LoginConfirmActivity.class.getName(), next.getComponent().getClassName());
		LoginConfirmActivity confirm = TestSupport.start(next);
		assertEquals("幸福超市", ((TextView) confirm.findViewById(R.id.merchant_tv)).getText().toString());
		confirm.findViewById(R.id.next_tv).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void merchantCheckRefusesUnknownAndEmptyIdsAndFollowsTheAgreeBox() throws Exception {
		LoginCheckActivity check = TestSupport.start(LoginCheckActivity.class);
		View next = check.findViewById(R.id.next_btn);
		TestSupport.type(check, R.id.companyid_edittext, "9999");
		next.performClick();
		// The unknown-id message is the server's own text, shown as a toast.
		assertEquals("商户编号不存在", TestSupport.waitForToast());

		// A lone space counts as empty, so the id is trimmed before the emptiness check.
		TestSupport.type(check, R.id.companyid_edittext, " ");
		next.performClick();
		assertEquals(check.getString(R.string.empty_companyid), TestSupport.waitForToast());

		// The box starts ticked: one tap disables Next, and tapping the label ticks it again.
		check.findViewById(R.id.read_checkbox).performClick();
		assertFalse(next.isEnabled());
		check.findViewById(R.id.readed_tv).performClick();
		assertTrue(next.isEnabled());

		check.findViewById(R.id.rule_tv).performClick();
		assertEquals(WebContentActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Counts live threads whose class is Volley's network dispatcher. Comparing counts before and
	 * after keeps threads left by earlier tests in the same VM from counting.
	 */
	private static long networkThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().equals("com.android.volley.NetworkDispatcher")).count();
	}

	@Test
	public void loginKeepsTheUserAndOpensTheMainScreen() throws Exception {
		long threads = networkThreads();
		LoginCheckActivity check = TestSupport.signIn(server);
		// three requests share one queue of 4 network threads
		assertTrue(networkThreads() - threads <= 4);

		// The stored user combines the merchant's company id with clerk1's name and shop address
		// from the server, and shopId holds the shop page address.
		assertEquals("C1001", MyApplication.userInfo.companyId);
		assertEquals("clerk1", MyApplication.userInfo.userId);
		assertEquals("张三", MyApplication.userInfo.userName);
		assertEquals("幸福超市人民路店", MyApplication.userInfo.address);
		assertEquals("http://web.busapp.example/shop/1001.html", MyApplication.userInfo.shopId);
		// signIn has handed both results back, and after that the check screen starts the main
		// screen and finishes.
		assertEquals(MainActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
		assertTrue(check.isFinishing());
	}

	/**
	 * Opens login directly with the merchant that the confirm screen would pass in the data extra;
	 * only the id and the admin phone are set.
	 */
	private LoginActivity openLogin() throws Exception {
		CompanyBean company = new CompanyBean();
		company.merchantId = "1001";
		company.adminPhone = "13800001111";
		return TestSupport.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("data", company));
	}

	@Test
	public void loginLoadsTheCheckCodeImageAndEnablesTheButtonOnlyWhenAllIsFilled() throws Exception {
		LoginActivity login = openLogin();
		ImageView image = (ImageView) login.findViewById(R.id.checkcode_imageview);
		// the server draws 4 digits into a 112 px wide image
		TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 112);

		// a tap asks for a new code and keeps the image disabled for 5 s
		image.performClick();
		// waitFor idles the looper 100 ms per step, so the 5 s lock clears after about 50 steps,
		// well inside the 10 s limit.
		assertFalse(image.isEnabled());
		TestSupport.waitFor(image::isEnabled);

		View button = login.findViewById(R.id.login_btn);
		assertFalse(button.isEnabled());
		TestSupport.type(login, R.id.username_edittext, "clerk1");
		TestSupport.type(login, R.id.password_edittext, "pass1");
		assertFalse(button.isEnabled());
		TestSupport.type(login, R.id.checkcode_edittext, "1234");
		assertTrue(button.isEnabled());
		// Login is enabled only while the name, password and code are all non-empty. This is
		// rechecked on each text change, so clearing the password disables the button again.
		TestSupport.type(login, R.id.password_edittext, "");
		assertFalse(button.isEnabled());
	}

	@Test
	public void wrongCheckCodeOrPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = openLogin();
		String device = String.valueOf(MyApplication.deviceId);
		// The server keys each issued check code by device id, and the code exists once the image
		// request has been served.
		TestSupport.waitFor(() -> server.checkCode(device) != null);
		String code = server.checkCode(device);
		TestSupport.type(login, R.id.username_edittext, "clerk1");
		TestSupport.type(login, R.id.password_edittext, "pass1");
		// Picks a code that is certain to differ from the issued one.
		TestSupport.type(login, R.id.checkcode_edittext, code.equals("0000") ? "1111" : "0000");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("验证码错误", TestSupport.waitForToast());

		// The right code with a wrong password gives the server's password message; no user is
		// stored and the login screen stays open.
		TestSupport.type(login, R.id.password_edittext, "wrong");
		TestSupport.type(login, R.id.checkcode_edittext, code);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("用户名或密码错误", TestSupport.waitForToast());
		assertNull(MyApplication.userInfo);
		assertFalse(login.isFinishing());
	}

	@Test
	public void passwordWithSpaceAndAmpersandLogsIn() throws Exception {
		// A space and an ampersand would break a form body unless the password is percent-encoded
		// before sending.
		server.find("user", "id", "clerk2").put("password", "pass 2&x");
		LoginActivity login = openLogin();
		String device = String.valueOf(MyApplication.deviceId);
		TestSupport.waitFor(() -> server.checkCode(device) != null);
		TestSupport.type(login, R.id.username_edittext, "clerk2");
		TestSupport.type(login, R.id.password_edittext, "pass 2&x");
		TestSupport.type(login, R.id.checkcode_edittext, server.checkCode(device));
		login.findViewById(R.id.login_btn).performClick();
		TestSupport.waitFor(() -> MyApplication.userInfo != null);
		// The stored user is clerk2, so the server matched the password as it was typed.
		assertEquals("李四", MyApplication.userInfo.userName);
	}

	@Test
	public void forgotPasswordShowsTheAdminPhoneAndDialsItAfterConfirming() throws Exception {
		LoginActivity login = openLogin();
		login.findViewById(R.id.forgetpass_tv).performClick();
		ForgetPassActivity forget = TestSupport.start(shadowOf(login).getNextStartedActivity());
		// The forgot-password screen shows the admin phone set in openLogin.
		assertTrue(((TextView) forget.findViewById(R.id.text2)).getText().toString().contains("13800001111"));

		forget.findViewById(R.id.dial_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cancel_btn).performClick();
		// Cancel closes the dialog and starts no call.
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(forget).getNextStartedActivity());

		forget.findViewById(R.id.dial_btn).performClick();
		Dialog second = ShadowDialog.getLatestDialog();
		// Each tap builds a new dialog rather than showing the closed one again.
		assertNotEquals(dialog, second);
		second.findViewById(R.id.ok_btn).performClick();
		Intent call = shadowOf(forget).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:13800001111"), call.getData());
	}
}
