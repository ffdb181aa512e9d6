/*
 * Turns download status callbacks into dialog updates: status 1 hides the divider and shows the
 * cancel view, status 0 posts size and progress messages to the dialog's progressHandler, and -1
 * is ignored.
 */
package app.callbacks;

import android.view.View;

final class DownloadProgressAdapter implements
		DownloadHelper.DownloadProgressListener {

	final UpdateDialog dialog;

	DownloadProgressAdapter(UpdateDialog updateDialog) {
		this.dialog = updateDialog;
	}

	@Override
	public final void onStatusChanged(int state,int totalSize,int bytesSoFar) {
		if (1 == state) {
			this.dialog.divider.setVisibility(View.GONE);
			this.dialog.cancelView.setVisibility(View.VISIBLE);
		}
		
		//获取文件大小
		if (state == 0) {
			if (dialog.totalBytes == 0 && totalSize > 0) {
				dialog.totalBytes = totalSize;
				dialog.progressHandler.sendEmptyMessage(0);
			}
			dialog.progressHandler.obtainMessage(1, bytesSoFar, totalSize)
					.sendToTarget();
		}
	}
}
