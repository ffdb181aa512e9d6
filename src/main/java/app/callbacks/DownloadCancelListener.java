/*
 * Click listener that only closes the download dialog it gets from the web content activity; no
 * download is started.
 */
package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.WebContentActivity;

public final class DownloadCancelListener implements View.OnClickListener {

	final WebContentActivity activity;

	public DownloadCancelListener(WebContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		WebContentActivity.closeDialog(WebContentActivity
				.getDownloadDialog(this.activity));
	}

}
