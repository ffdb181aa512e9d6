/*
 * Broadcast counterpart of DownloadHelper's observer: on each broadcast it queries the helper's
 * own download id, not the id in the intent, which is only logged. A successful download
 * unregisters the helper's observer and, if it is an apk whose package name and signatures match
 * the installed app, goes to MyService; a failed one is removed.
 */
package app.callbacks;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;

import com.android.busmerchant.utils.update.MyService;

import java.util.Arrays;

final class DownloadReceiver extends BroadcastReceiver {

	final DownloadHelper helper;

	DownloadReceiver(DownloadHelper downloadHelper) {
		this.helper = downloadHelper;
	}

	@Override
	public final void onReceive(
			Context context, Intent intent) {
		// A missing extra defaults to 0; the value feeds only the log line.
		long id = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		Log.v("tag", id + "");
	    DownloadHelper.DownloadProgressListener progressListener = null;
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(helper.downloadId);
		// Requires the helper's start to have run, since downloadManager is set there.
		Cursor c = helper.downloadManager.query(query);
		if (c != null && c.moveToFirst()) {
			// 下载状态
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS); 
            int status = c.getInt(columnIndex);
            int columnTotalSize = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int columnBytesSoFar= c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            // 下载文件总大小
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
            	// Also unregisters the helper's observer so its change notifications stop once
            	// this receiver has seen the download succeed.
            	context.getContentResolver().unregisterContentObserver(helper.observer);
            	if ((filePath != null) && (filePath.endsWith(".apk"))
            			&& isSignedUpdate(context, filePath)) {
        			Intent serviceIntent = new Intent(context, MyService.class);
        			serviceIntent.putExtra("filePath", filePath);
        			context.startService(serviceIntent);
           	 	}
            	break;
            case DownloadManager.STATUS_FAILED:  
            	// 删除下载消息以及任务
				helper.downloadManager.remove(helper.downloadId);
            } 
		}
		// The cursor is closed whether or not a row was found.
		if (c != null)
			c.close();
	}

	/**
	 * Same check as DownloadHelper's: the archive must parse with signatures, match this app's
	 * package name, and have signatures equal to the installed app's.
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
}
