/*
 * Started service that reads a file path extra and opens that file with the system installer as an
 * Android package, in a new task, and then stops itself. A missing intent or path just stops the
 * service.
 */
package com.android.busmerchant.utils.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;

/**
 * 安装服务，下载完成的新版本安装包交给系统安装程序
 */
public class MyService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String filePath = intent == null ? null : intent.getStringExtra("filePath");
		if (filePath != null) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		}
		stopSelf(startId);
		// Not sticky, so the system does not restart the service with a null intent after killing
		// it.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
