/*
 * Reloads the ShopFragment's web page on a pull. The inner WebView reloads, and the pull state
 * ends right away without waiting for the page to finish loading.
 */
package app.callbacks;

import android.webkit.WebView;

import com.android.busmerchant.activity.shop.ShopFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新网页的监听器
 */
public final class ShopRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	final ShopFragment fragment;

	/**
	 * 构造监听器
	 */
	public ShopRefreshListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		ShopFragment.getWebView(fragment).getRefreshableView().reload();
		ShopFragment.getWebView(fragment).onRefreshComplete();
	}
}
