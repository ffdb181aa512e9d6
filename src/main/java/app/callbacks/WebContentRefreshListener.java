/*
 * On a pull-to-refresh gesture it reloads the activity's web view and marks the refresh complete
 * straight away, so the pull indicator closes without waiting for the page to finish loading.
 */
package app.callbacks;

import android.webkit.WebView;

import com.android.busmerchant.activity.WebContentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class WebContentRefreshListener implements
		PullToRefreshBase.OnRefreshListener<WebView> {

	final WebContentActivity activity;

	public WebContentRefreshListener(WebContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<WebView> refreshView) {
		WebContentActivity.getWebView(this.activity).reload();
		WebContentActivity.getRefreshWebView(this.activity)
				.onRefreshComplete();
	}

}
