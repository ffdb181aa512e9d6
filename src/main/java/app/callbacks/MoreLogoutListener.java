/*
 * Logs the user out from a MoreFragment: onClick closes the logout dialog, clears the user info
 * held in MyApplication, opens LoginCheckActivity and finishes the hosting activity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.android.busmerchant.activity.LoginCheckActivity;
import com.android.busmerchant.activity.more.MoreFragment;
import com.android.busmerchant.application.MyApplication;

/**
 * 注销登录的监听器
 */
public final class MoreLogoutListener implements View.OnClickListener {

	final MoreFragment fragment;

	/**
	 * 构造监听器
	 */
	public MoreLogoutListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MoreFragment.dismissDialog(MoreFragment.getLogoutDialog(fragment)); // 隐藏对话框
		MyApplication.userInfo = null;
		fragment.startActivity(new Intent(fragment.getActivity(), LoginCheckActivity.class));
		// Finishing the host removes it from the back stack, so pressing back on the login screen
		// does not return to it.
		fragment.getActivity().finish();
	}
}
