/*
 * Handles the update click: creates the dialog's DownloadHelper on first use, then starts
 * downloading apkUrl with progress reported through a new DownloadProgressAdapter.
 */
package app.callbacks;

import android.view.View;

final class StartDownloadClickListener implements View.OnClickListener {
	
	final UpdateDialog dialog;

	StartDownloadClickListener(UpdateDialog updateDialog) {
		this.dialog = updateDialog;
	}

	@Override
	public final void onClick(View view) {
		if (this.dialog.downloader == null) {
			this.dialog.downloader = new DownloadHelper();
		}
		
		this.dialog.downloader.start(this.dialog.context,
				this.dialog.apkUrl, new DownloadProgressAdapter(dialog));
	}
}
