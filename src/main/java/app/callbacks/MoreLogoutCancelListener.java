/*
 * Closes the logout dialog of a MoreFragment when cancel is tapped, without clearing the user
 * info; MoreLogoutListener handles the confirming button.
 */
package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.more.MoreFragment;

/**
 * 取消注销登录的监听器
 */
public final class MoreLogoutCancelListener implements View.OnClickListener {

	final MoreFragment fragment;

	/**
	 * 构造监听器
	 */
	public MoreLogoutCancelListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MoreFragment.dismissDialog(MoreFragment.getLogoutDialog(fragment)); // 隐藏对话框
	}
}
