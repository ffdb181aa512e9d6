package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.shop.ShopFragment;

/**
 * 确认下载的监听器
 */
public final class ShopDownloadConfirmListener implements View.OnClickListener {

	private final String url;
	final ShopFragment fragment;

	/**
	 * 构造监听器
	 */
	public ShopDownloadConfirmListener(ShopFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		ShopFragment.dismissDialog(ShopFragment.getDownloadDialog(fragment)); // 隐藏对话框
		// The download helper must exist here; ShopWebViewClient creates it before showing the
		// download dialog.
		ShopFragment.getDownloadHelper(fragment).start(fragment.getActivity(), url, null);
	}
}
