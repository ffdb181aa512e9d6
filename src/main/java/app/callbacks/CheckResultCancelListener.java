/*
 * Closes the confirm dialog of a CheckResultActivity when cancel is tapped, without sending any
 * change request; CheckResultConfirmListener handles the confirming button.
 */
package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.checkcode.CheckResultActivity;

/**
 * 取消更改checkcode的监听
 */
public final class CheckResultCancelListener implements View.OnClickListener {

	final CheckResultActivity activity;

	/**
	 * 构造监听器
	 */
	public CheckResultCancelListener(CheckResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CheckResultActivity.dismissDialog(activity, CheckResultActivity.getConfirmDialog(activity));
	}
}
