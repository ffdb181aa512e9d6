/*
 * Click listener for the cancel button of the dial dialog: it only closes the activity's dialog
 * and places no call.
 */
package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.ForgetPassActivity;

/**
 * 取消拨号的监听器
 */
public final class DialCancelListener implements View.OnClickListener {

	final ForgetPassActivity activity;

	public DialCancelListener(ForgetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ForgetPassActivity.closeDialog(activity.dialog); // 隐藏对话框
	}
}
