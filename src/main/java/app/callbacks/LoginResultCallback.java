/*
 * Ends a login attempt. The loading dialog is closed first. A returned bean is then stored as the
 * application-wide user info and the activity finishes with RESULT_OK. A null bean instead shows
 * the server message or the generic login error.
 */
package app.callbacks;

import android.app.Activity;
import android.widget.Toast;

import com.android.busmerchant.R;
import com.android.busmerchant.activity.LoginActivity;
import com.android.busmerchant.application.MyApplication;
import com.android.busmerchant.model.UserInfoBean;
import com.android.devlib.model.BaseBean;

public final class LoginResultCallback implements ResultCallback {

	final LoginActivity activity;

	public LoginResultCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String msg, BaseBean data) {
		LoginActivity
				.closeDialog(LoginActivity.getLoadingDialog(this.activity));
		if (data != null) {
			// The cast expects a UserInfoBean; any other bean type throws ClassCastException here.
			MyApplication.userInfo = (UserInfoBean) data;
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		} else {
			Toast
					.makeText(
							this.activity,
							JsonUtils
									.isNotBlank(msg) ? msg
									: this.activity
											.getString(R.string.login_error),
							Toast.LENGTH_SHORT).show();
		}
	}
}
