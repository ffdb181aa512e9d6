/*
 * Treats the string argument as an image address and loads it into the login screen's check-code
 * image. A null or blank value does nothing, and the bean argument is not used.
 */
package app.callbacks;

import com.android.busmerchant.activity.LoginActivity;
import com.android.devlib.model.BaseBean;

public final class LoginRequestCallback implements ResultCallback {

	final LoginActivity activity;

	public LoginRequestCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String name, BaseBean data) {
		if (JsonUtils.isNotBlank(name) ) {
			this.activity.imageLoader.displayImage(name, LoginActivity
					.getCheckcodeImage(this.activity), this.activity.displayOptions);
		}
	}
}
