package com.android.busmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.busmerchant.activity.LoginActivity;
import com.android.busmerchant.activity.LoginCheckActivity;
import com.android.busmerchant.activity.LoginConfirmActivity;
import com.android.busmerchant.application.MyApplication;

import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import merchantserver.MerchantServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the server stand-in and the screens as the host does, and waits for network replies. */
public final class TestSupport {

	private static MerchantServer server;

	/** Starts the server stand-in once, loads its data afresh and points the app at it. */
	public static MerchantServer server() throws IOException {
		if (server == null) {
			server = new MerchantServer(0);
		}
		server.reset();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		MyApplication.serverTimeOffset = 0;
		MyApplication.userInfo = null;
		// the device's download service, which the app looks up before each download
		PackageInfo downloads = new PackageInfo();
		downloads.packageName = "com.android.providers.downloads";
		downloads.applicationInfo = new ApplicationInfo();
		downloads.applicationInfo.packageName = downloads.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return server;
	}

	/** Starts the manifest's launcher activity. */
	public static Activity launch() throws ClassNotFoundException {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	/** Starts the activity that an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Runs the main looper, moving its clock on, until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Waits until the activity starts another one and returns that intent. */
	public static Intent waitForStarted(Activity activity) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Waits for a toast and returns its text. */
	public static String waitForToast() {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	/** Drags a pull-to-refresh view down (pull from the start) or up (pull from the end). */
	public static void pull(View view, boolean down) {
		long time = android.os.SystemClock.uptimeMillis();
		float x = 10, from = down ? 10 : 300, to = down ? 300 : 10;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x, to, 0));
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The shown texts of a view tree, in order: text views, and hints of empty fields. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				texts.add(shown.toString());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Signs clerk1 of merchant 1001 in through the three login screens; returns the first one. */
	public static LoginCheckActivity signIn(MerchantServer server) throws ClassNotFoundException {
		LoginCheckActivity check = start(LoginCheckActivity.class);
		type(check, R.id.companyid_edittext, "1001");
		check.findViewById(R.id.next_btn).performClick();
		Intent toConfirm = waitForStarted(check);
		LoginConfirmActivity confirm = start(toConfirm);
		confirm.findViewById(R.id.next_tv).performClick();
		Intent toLogin = shadowOf(confirm).getNextStartedActivity();
		LoginActivity login = start(toLogin);
		String device = String.valueOf(MyApplication.deviceId);
		waitFor(() -> server.checkCode(device) != null);
		type(login, R.id.username_edittext, "clerk1");
		type(login, R.id.password_edittext, "pass1");
		type(login, R.id.checkcode_edittext, server.checkCode(device));
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> MyApplication.userInfo != null);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// the system hands each result back to the screen that asked for it
		shadowOf(confirm).receiveResult(toLogin, Activity.RESULT_OK, null);
		shadowOf(check).receiveResult(toConfirm, Activity.RESULT_OK, null);
		return check;
	}

	/** Runs the action and checks that it ends the VM through System.exit. */
	@SuppressWarnings("removal")
	public static void expectExit(Runnable action) {
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitRefused();
			}
		});
		try {
			action.run();
			fail("the app did not exit");
		} catch (ExitRefused expected) {
			// the app asked to exit
		} finally {
			System.setSecurityManager(previous);
		}
	}

	static final class ExitRefused extends SecurityException {
		private static final long serialVersionUID = 1L;
	}
}
