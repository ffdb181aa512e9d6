/*
 * Handles the first load of check results on a CheckResultActivity. It closes the loading dialog,
 * then either shows the error text for a null result, or hides the loading view and shows the bond
 * info.
 */
package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.checkcode.CheckResultActivity;
import com.android.devlib.model.BaseBean;

/**
 * 加载校验结果的回调
 */
public final class CheckResultLoadCallback implements ResultCallback {

	final CheckResultActivity activity;

	/**
	 * 构造回调
	 */
	public CheckResultLoadCallback(CheckResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String message, BaseBean result) {
		CheckResultActivity.dismissDialog(activity, CheckResultActivity.getLoadingDialog(activity));

		// Unlike the change callback, a failure here shows no toast and leaves the loading view as
		// it was.
		if (result == null) { // 如果结果为空
			CheckResultActivity.getErrorText(activity).setVisibility(View.VISIBLE); // 显示错误提示
		} else {
			CheckResultActivity.getLoadingView(activity).setVisibility(View.GONE);
			// Passes false, while CheckResultChangeCallback passes true.
			CheckResultActivity.showBondInfo(activity, result, false); // 显示校验结果
		}
	}
}
