package com.android.busmerchant;

import android.app.DownloadManager;
import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The host's rule for an app that targets SDK 22, as this one does: with legacy storage any folder
 * of the public storage may take a download. Robolectric applies the SDK 29 rule (standard folders
 * only) whatever the app targets.
 */
@Implements(DownloadManager.Request.class)
public class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {

	@RealObject
	private DownloadManager.Request request;

	@Override
	@Implementation
	protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
		File base = Environment.getExternalStoragePublicDirectory(dirType);
		if (!base.isDirectory() && !base.mkdirs()) {
			throw new IllegalStateException("Unable to create directory: " + base);
		}
		setDestinationFromBase(base, subPath);
		return request;
	}
}
