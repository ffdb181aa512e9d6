/*
 * Downloads an update package with the system DownloadManager and reports progress to a
 * DownloadProgressListener. start first checks that the system downloads provider is enabled; if
 * not, it signals -1 and opens that provider's settings instead. Otherwise it signals 1, enqueues
 * the request, keeps the download id and registers a DownloadObserver, whose change callbacks
 * re-query that id, report progress as 0, and on success start MyService only for an apk signed
 * like the installed app.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import com.android.busmerchant.R;
import com.android.busmerchant.utils.update.MyService;

import java.util.Arrays;

/**
 * 下载客户端
 */
@SuppressLint("NewApi")
public final class DownloadHelper {

	/**
	 * downloadManager, downloadId and observer are read by DownloadObserver, DownloadReceiver and
	 * the dialog's click listeners to query, remove or unregister this download.
	 */
	DownloadManager downloadManager = null;
	long downloadId = 0;
	DownloadObserver observer;
	/**
	 * Bound to this helper so it reads the same download id and observer.
	 */
	protected BroadcastReceiver receiver = new DownloadReceiver(this);
	public static final Uri DOWNLOADS_URI = Uri
			.parse("content://downloads/my_downloads");
	Context context;

	/**
	 * 启动下载
	 */
	public final void start(Context context, String url,
			DownloadProgressListener progressListener) {
		this.context = context;
		// 系统下载服务
		this.downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// 下载地址
		Uri resource = Uri.parse(url);

		// 创建目录
		Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).mkdir();

		PackageManager pckManager = context.getPackageManager();
		// When the downloads provider is disabled in any of these three ways, start asks the user
		// to enable it and returns without enqueuing, so downloadId stays unchanged and no
		// observer is registered.
		int state = pckManager
				.getApplicationEnabledSetting("com.android.providers.downloads");
		// 判断下载插件是否可用
		if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
				|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
				|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
			// 开启插件
			if (progressListener != null) {
				progressListener.onStatusChanged(-1, 0, 0);
			}
			Toast toast = Toast.makeText(context, R.string.download_setting, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// 启动下载设置界面
			try {
				// The provider's details page is tried first; ActivityNotFoundException falls back
				// to the general applications settings list.
				Intent intent = new Intent(
						"android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.parse("package:"
						+ "com.android.providers.downloads"));
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 各种开启的都失败的话 直接跳到设置界面
				context.startActivity(new Intent(
						Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
			}
			return;
		} else {
			if (progressListener != null) {
				progressListener.onStatusChanged(1, 0, 0);
			}
		}

		// 创建下载请求
		Request request = new Request(resource).setAllowedNetworkTypes(
				Request.NETWORK_MOBILE | Request.NETWORK_WIFI)
				.setAllowedOverRoaming(false);
		// 设置下载的路径
		request.setDestinationInExternalPublicDir("bushelper/",
				url.substring(url.lastIndexOf("/") + 1));// 地址url最后斜杠后提取文件名
		// 将下载请求放入队列
		this.downloadId = this.downloadManager.enqueue(request);

		// Registered after enqueue so downloadId is already set; notifyForDescendants is true, so
		// changes to any download fire onChange and the id filter picks out this one.
		this.observer = new DownloadObserver(context, progressListener);
		context.getContentResolver().registerContentObserver(DOWNLOADS_URI,
				true, observer);
	}
	
	/**
	 * Built with a null Handler, so onChange runs on a binder thread and listeners receive status
	 * 0 off the main thread.
	 */
	final class DownloadObserver extends ContentObserver {
		Context context;
		DownloadProgressListener progressListener;
		
		public DownloadObserver(Context context,
				DownloadProgressListener progressListener){
			super(null);
			this.context = context;
			this.progressListener = progressListener;
		}
		
		@Override
		public void onChange(boolean selfChange) {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor c = downloadManager.query(query);
			// An empty cursor, for example once the download was removed, skips all handling.
			if (c != null && c.moveToFirst()) {
				// 下载状态
				int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int status = c.getInt(columnIndex);
				// 下载文件总大小
				int columnTotalSize = c
						.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
				int columnBytesSoFar= c
						.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
				// The total is -1 until the size is known; DownloadProgressAdapter ignores totals
				// that are not positive.
				int totalSize = c.getInt(columnTotalSize);
				// 已下载大小
				int bytesSoFar = c.getInt(columnBytesSoFar);
				switch (status) {
				case DownloadManager.STATUS_PAUSED:
				case DownloadManager.STATUS_PENDING:
				case DownloadManager.STATUS_RUNNING:
					if (progressListener != null) {
						progressListener.onStatusChanged(0,totalSize,bytesSoFar);
					}
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					String filePath = c.getString(c
							.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
					// Unregistering before starting the service keeps further notifications for
					// the finished row from starting it again.
					context.getContentResolver().unregisterContentObserver(observer);
					if ((filePath != null) && (filePath.endsWith(".apk"))
							&& isSignedUpdate(context, filePath)) {
						Intent intent = new Intent(context, MyService.class);
						intent.putExtra("filePath", filePath);
						context.startService(intent);
					}
					break;
				case DownloadManager.STATUS_FAILED:
					// 删除下载消息以及任务
					downloadManager.remove(downloadId);
				}
			}
			if (c != null)
				c.close();
		}
	}
	

	/**
	 * Accepts the file only if it parses as a package with signatures, has this app's package name
	 * and carries a signature array equal, element by element, to the installed app's; any failure
	 * returns false.
	 */
	private static boolean isSignedUpdate(Context context, String filePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(filePath,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public interface DownloadProgressListener {
		// 状态 ：-1 开启下载服务
		// 状态 ：1 表示开始下载
		// 状态 ：0 下载过程中
		public abstract void onStatusChanged(int status,int totalSize,int bytesSoFar);
	}
}
