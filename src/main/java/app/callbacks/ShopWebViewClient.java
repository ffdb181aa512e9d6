/*
 * Drives page loading for a ShopFragment. The progress bar is shown when a page starts and hidden
 * when it finishes. Every link is handled here rather than by another app. Links ending in .apk,
 * in any letter case, open a download dialog, and the fragment's DownloadHelper is created the
 * first time; all other links load in this WebView.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.busmerchant.activity.shop.ShopFragment;

/**
 * 网页加载的监听器
 */
public final class ShopWebViewClient extends WebViewClient {

	final ShopFragment fragment;

	/**
	 * 构造监听器
	 */
	public ShopWebViewClient(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		ShopFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		ShopFragment.getProgressBar(fragment).setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// apk链接弹出下载对话框，其余链接在当前WebView中打开
		if (JsonUtils.isNotBlank(url) && url.toLowerCase().endsWith(".apk")) {
			// The download helper is created on the first apk link and then reused;
			// ShopDownloadConfirmListener needs it to be set.
			if (ShopFragment.getDownloadHelper(fragment) == null)
				ShopFragment.setDownloadHelper(fragment, new DownloadHelper());
			ShopFragment.showDownloadDialog(fragment, url);
		} else
			view.loadUrl(url);

		// Returning true tells WebView that this method handled the URL itself, for the download
		// case and the loadUrl case alike.
		return true;
	}
}
