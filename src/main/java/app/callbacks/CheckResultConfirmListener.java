/*
 * Confirms the change on a CheckResultActivity: onClick closes the confirm dialog first, then
 * calls requestChangeBond to send the change request.
 */
package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.checkcode.CheckResultActivity;

/**
 * 确认修改checkcode的监听
 */
public final class CheckResultConfirmListener implements View.OnClickListener {

	final CheckResultActivity activity;

	/**
	 * 构造监听器
	 */
	public CheckResultConfirmListener(CheckResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CheckResultActivity.dismissDialog(activity, CheckResultActivity.getConfirmDialog(activity));

		CheckResultActivity.requestChangeBond(activity);// 请求修改checkcode
	}
}
