/*
 * Handles a click on the quit view, which UpdateDialog shows only for forced updates: any started
 * download is removed and its observer unregistered before message 1 reaches resultHandler and the
 * dialog closes.
 */
package app.callbacks;

import android.view.View;

final class QuitClickListener implements View.OnClickListener {
	
	final UpdateDialog dialog;

	QuitClickListener(UpdateDialog updateDialog) {
		this.dialog = updateDialog;
	}

	@Override
	public final void onClick(View view) {
		if (this.dialog.downloader != null) {
			DownloadHelper helper = this.dialog.downloader;
			if(helper.downloadManager != null){
				helper.downloadManager.remove(helper.downloadId);
			}
			DownloadHelper.DownloadObserver observer = helper.observer;
			// 下载服务不可用时未注册监听
			if (observer != null) {
				helper.context.getContentResolver().unregisterContentObserver(observer);
			}
		}

		this.dialog.resultHandler.sendEmptyMessage(1);
		this.dialog.dismiss();
	}
}
