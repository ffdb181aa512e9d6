/*
 * Runs the update flow on the handler's thread. UPDATE_CHECK_UPDATE carries a VersionInfoBean:
 * with external storage mounted, any open UpdateDialog is replaced by a new one filled from the
 * bean and shown. Message 1, which the dialog's click listeners send back here, is forwarded to
 * the caller's handler as 4 for a forced update and 5 otherwise.
 */
package app.callbacks;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.busmerchant.R;
import com.android.busmerchant.utils.update.VersionInfoBean;

final class UpdateCheckHandler extends Handler {

	final UpdateChecker checker;

	UpdateCheckHandler(UpdateChecker updateChecker) {
		this.checker = updateChecker;
	}

	final static int UPDATE_CHECK_UPDATE = 100;

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {

		case UPDATE_CHECK_UPDATE: {
			VersionInfoBean info = (VersionInfoBean) msg.obj;

			if (info != null) {
				// 判断sd卡是否可用
				if (!"mounted".equals(Environment.getExternalStorageState())) {
					Toast.makeText(this.checker.context, R.string.no_sdcard,
							Toast.LENGTH_SHORT).show();

					return;
				}

				String apkUrl = info.downloadUrl;
				String fileName = null;
				String description;
				// The file name is the part after the last slash, e.g. "dl/app-2.apk" gives
				// "app-2.apk"; with no slash it stays null.
				if (apkUrl != null && apkUrl.lastIndexOf("/") != -1) {
					// 地址url最后斜杠后提取文件名
					fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
				}

				this.checker.forceUpdateFlag = info.forceUpdate;
				// 释放内存
				if (this.checker.dialog != null) {
					this.checker.dialog.dismiss();
					this.checker.dialog = null;
				}

				// 显示提示框
				this.checker.dialog = new UpdateDialog(this.checker.context);
				// Every field is filled before show() because UpdateDialog reads them in onCreate;
				// only the text "1" counts as forced.
				this.checker.dialog.forceUpdate = ("1"
						.equals(this.checker.forceUpdateFlag));
				description = info.description;
				// Spaces become line breaks, so "fix login bug" shows as three lines.
				if (description != null) {
					// 换行
					description = description.replaceAll(" ", "\n");
				}
				this.checker.dialog.description = description;
				this.checker.dialog.apkUrl = apkUrl;
				this.checker.dialog.versionName = String.valueOf(info.versionCode);
				this.checker.dialog.fileName = fileName;
				this.checker.dialog.appSize = info.appSize;
				this.checker.dialog.resultHandler = this.checker.dialogHandler;
				this.checker.dialog.show();

			}
		}

			break;
		case 1:
			if (this.checker.resultHandler != null) {
				if ("1".equals(this.checker.forceUpdateFlag)) {
					this.checker.resultHandler.sendEmptyMessage(4);
				} else {
					this.checker.resultHandler.sendEmptyMessage(5);
				}
			}
			break;
		}

		super.handleMessage(msg);
	}
}
