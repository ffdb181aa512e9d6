/*
 * Decides whether a newer version exists and, if so, posts the version info to its
 * UpdateCheckHandler, which shows the update dialog; the context and result handler given to
 * checkUpdate are kept for that handler and for the dialog's replies.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.android.busmerchant.utils.update.VersionInfoBean;

/**
 * 检查版本
 */
public final class UpdateChecker {
	Handler resultHandler;
	Handler dialogHandler;
	UpdateDialog dialog;
	String forceUpdateFlag;
	Context context;

	public UpdateChecker() {
		// The Handler binds to the Looper of the thread that first calls getInstance, so that
		// thread needs one.
		this.dialogHandler = new UpdateCheckHandler(this);
	}

	/**
	 * 获取当前app版本号
	 */
	private static String getVersionName(Context context) {
		PackageManager manager = context.getPackageManager();
		String version = null;

		try {
			version = manager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
	 * 检查版本
	 * 
	 * @return boolean 是否有新的版本
	 */
	public final boolean checkUpdate(Context context, VersionInfoBean info,
			Handler handler) {
		String currentVersionName = null;
		boolean needUpdate = false;

		this.context = context;
		this.resultHandler = handler;
		currentVersionName = getVersionName(context);
		// versionName must parse as a number: "1.2" against versionCode 2 compares 1.2 < 2 and
		// posts the dialog message.
		if (info != null && currentVersionName != null
				&& Double.parseDouble(currentVersionName) < info.versionCode) {
			this.dialogHandler.obtainMessage(
					UpdateCheckHandler.UPDATE_CHECK_UPDATE, info).sendToTarget();
			needUpdate = true;	
		}

		return needUpdate;
	}

	public static final class UpdateCheckerHolder {
		private static UpdateChecker instance;

		static {
			UpdateCheckerHolder.instance = new UpdateChecker();
		}

		public static UpdateChecker getInstance() {
			return UpdateCheckerHolder.instance;
		}
	}
}
