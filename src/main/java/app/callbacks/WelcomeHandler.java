package app.callbacks;

import android.os.Handler;
import android.os.Message;

import com.android.busmerchant.Welcome;
import com.android.busmerchant.application.MyApplication;

/**
 * 欢迎页面的Handler监听器
 */
public final class WelcomeHandler extends Handler {

	final Welcome welcome;

	/**
	 * 构造Handler监听器
	 */
	public WelcomeHandler(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 4 (a forced update was refused) exits the app, codes 3 and 5 both go to login, and all others are
		// ignored.
		switch (msg.what) {
		case 4:
			MyApplication.finishApp(welcome);
			break;
		case 3:
		case 5:
			Welcome.openLoginCheck(welcome); // 进入登录页面

			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
