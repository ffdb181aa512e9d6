/*
 * Closes the telDialog of a MoreFragment when cancel is tapped, without placing the call that
 * MoreServiceCallListener makes.
 */
package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.more.MoreFragment;

/**
 * 关闭拨号对话框的监听器
 */
public final class MoreServiceCancelListener implements View.OnClickListener {

	final MoreFragment fragment;

	/**
	 * 构造监听器
	 */
	public MoreServiceCancelListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MoreFragment.dismissDialog(fragment.telDialog); // 隐藏对话框
	}
}
