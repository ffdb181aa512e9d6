/*
 * Keeps every link inside the activity. The progress bar is shown when a page starts and hidden
 * when it finishes, and each URL request is intercepted. Links ending in .apk open the download
 * dialog, with a DownloadHelper created the first time one is needed. Every other URL is loaded
 * into the same web view.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.busmerchant.activity.WebContentActivity;

public final class WebContentViewClient extends WebViewClient {

	final WebContentActivity activity;

	public WebContentViewClient(WebContentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		WebContentActivity.getProgressBar(this.activity).setVisibility(
				View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		WebContentActivity.getProgressBar(this.activity).setVisibility(
				View.GONE);
		super.onPageFinished(view, url);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The suffix check is case-insensitive, so a link ending in .APK also matches.
		if (JsonUtils.isNotBlank(url) && url.toLowerCase().endsWith(".apk")) {
			if (WebContentActivity.getLoadHelper(this.activity) == null) {
				WebContentActivity.setLoadHelper(this.activity,
						new DownloadHelper());
			}
			WebContentActivity.showDownloadDialog(this.activity, url);
		} else {
			view.loadUrl(url);
		}
		// Returning true tells the WebView the request was handled here, in both branches,
		// including when loadUrl was called explicitly.
		return true;
	}

}
