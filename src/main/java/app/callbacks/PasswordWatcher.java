/*
 * Watches the password field, ignoring the before and during callbacks. After every edit it asks
 * the login activity to recompute the state of its login button.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.busmerchant.activity.LoginActivity;

/**
 * 密码输入框的监听，内容变化后刷新登录按钮状态
 */
public final class PasswordWatcher implements TextWatcher {

	final LoginActivity activity;

	public PasswordWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		LoginActivity.updateLoginButton(activity);
	}
}
