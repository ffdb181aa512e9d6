package com.android.busmerchant;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The host's download cursor answers getInt for the size columns too, as the platform's does
 * (Robolectric's answers only getLong there), and gives the local file name of a download.
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {

	/** The cursor of the latest query. */
	static Cursor last;

	@Override
	@Implementation
	protected Cursor query(DownloadManager.Query query) {
		return last = new CursorWrapper(super.query(query)) {
			@Override
			public int getInt(int column) {
				return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
			}

			@Override
			public String getString(int column) {
				if (column != getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)) {
					return super.getString(column);
				}
				ShadowRequest request = Shadow.extract(getRequest(getLong(getColumnIndex(DownloadManager.COLUMN_ID))));
				return request.getDestination().getPath();
			}
		};
	}
}
