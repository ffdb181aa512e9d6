/*
 * Copies the web view's load progress, which WebChromeClient reports from 0 to 100, onto the
 * activity's progress bar before the default handling runs.
 */
package app.callbacks;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.busmerchant.activity.WebContentActivity;

public final class WebContentChromeClient extends WebChromeClient {

	final WebContentActivity activity;

	public WebContentChromeClient(WebContentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		WebContentActivity.getProgressBar(this.activity).setProgress(
				newProgress);
		super.onProgressChanged(view, newProgress);
	}
}
