/*
 * Main-thread handler for the login screen. A message with what 0 re-enables the verification-code
 * image so it can be tapped again; other codes do nothing here.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Message;

import com.android.busmerchant.activity.LoginActivity;

/**
 * 登录页面的Handler
 */
public final class LoginHandler extends Handler {

	final LoginActivity activity;

	public LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 验证码图片可再次点击
			LoginActivity.getCheckcodeImage(activity).setEnabled(true);
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
