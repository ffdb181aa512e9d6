/*
 * On click, closes the activity's download dialog and starts the activity's load helper on the URL
 * fixed at construction, passing null as the third argument.
 */
package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.WebContentActivity;

public final class OpenLinkClickListener implements View.OnClickListener {

	final WebContentActivity activity;

	private final String url;

	public OpenLinkClickListener(WebContentActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(View view) {
		WebContentActivity.closeDialog(WebContentActivity
				.getDownloadDialog(this.activity));
		WebContentActivity.getLoadHelper(this.activity).start(this.activity,
				this.url, null);
	}

}
