/*
 * Handles the answer to a change request on a CheckResultActivity. It always closes the loading
 * dialog first. A null result shows the error text and a toast; any other result is passed to
 * showBondInfo.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.android.busmerchant.R;
import com.android.busmerchant.activity.checkcode.CheckResultActivity;
import com.android.devlib.model.BaseBean;

/**
 * 请求校验结果的回调
 */
public final class CheckResultChangeCallback implements ResultCallback {

	final CheckResultActivity activity;

	/**
	 * 构造回调
	 */
	public CheckResultChangeCallback(CheckResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String message, BaseBean result) {
		CheckResultActivity.dismissDialog(activity, CheckResultActivity.getLoadingDialog(activity));

		if (result == null) { // 如果结果为空
			CheckResultActivity.getErrorText(activity).setVisibility(View.VISIBLE);
			// A blank server message falls back to the request_error string, so the toast still
			// has text.
			String msg = (JsonUtils.isNotBlank(message) ? message : activity.getString(R.string.request_error));// 解析错误提示语句，若无提示，返回“请求错误”提示
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		} else {
			CheckResultActivity.showBondInfo(activity, result, true);// 显示校验结果
		}
	}
}
