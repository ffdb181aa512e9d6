/*
 * Mirrors a WebView's load progress in the ShopFragment's progress bar: each onProgressChanged
 * call sets the bar to newProgress, 0 to 100, before the default handling.
 */
package app.callbacks;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.busmerchant.activity.shop.ShopFragment;

/**
 * 网页加载的监听器
 */
public final class ShopChromeClient extends WebChromeClient {

	final ShopFragment fragment;

	/**
	 * 构造监听器
	 */
	public ShopChromeClient(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		ShopFragment.getProgressBar(fragment).setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}
}
