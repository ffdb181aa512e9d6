/*
 * Click listener for the dial confirmation: it closes the dialog first, then starts a direct call,
 * through AppUtil.dial, to the number the activity returns.
 */
package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.ForgetPassActivity;

/**
 * 确认拨打管理员电话的监听器
 */
public final class DialConfirmListener implements View.OnClickListener {

	final ForgetPassActivity activity;

	public DialConfirmListener(ForgetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ForgetPassActivity.closeDialog(activity.dialog); // 隐藏对话框
		AppUtil.dial(activity, ForgetPassActivity.getTel(activity)); // 拨打管理员电话
	}
}
