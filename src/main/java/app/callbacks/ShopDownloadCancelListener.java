/*
 * Closes the download dialog of a ShopFragment when cancel is tapped, so no download starts;
 * ShopDownloadConfirmListener starts the download on confirm.
 */
package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.shop.ShopFragment;

/**
 * 取消下载的监听器
 */
public final class ShopDownloadCancelListener implements View.OnClickListener {

	final ShopFragment fragment;

	/**
	 * 构造监听器
	 */
	public ShopDownloadCancelListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ShopFragment.dismissDialog(ShopFragment.getDownloadDialog(fragment)); // 隐藏对话框
	}
}
