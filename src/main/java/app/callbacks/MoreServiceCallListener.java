/*
 * Closes the telDialog of a MoreFragment, then dials the fixed number in the string below through
 * AppUtil.dial, using the fragment's activity.
 */
package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.more.MoreFragment;

/**
 * 拨打售后服务电话的监听器
 */
public final class MoreServiceCallListener implements View.OnClickListener {

	final MoreFragment fragment;

	/**
	 * 构造监听器
	 */
	public MoreServiceCallListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MoreFragment.dismissDialog(fragment.telDialog); // 隐藏对话框
		AppUtil.dial(fragment.getActivity(), "4001234567"); // 拨打售后电话
	}
}
