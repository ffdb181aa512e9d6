/*
 * Each run sends an empty message with what 0 to the login activity's handler, so the handler's
 * own code does the work on its looper thread.
 */
package app.callbacks;

import com.android.busmerchant.activity.LoginActivity;

public final class LoginMessageRunnable implements Runnable {

	final LoginActivity activity;

	public LoginMessageRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.handler.sendEmptyMessage(0);
	}
}
