package com.android.busmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callbacks.DownloadHelper;
import app.callbacks.UpdateDialog;

import com.android.busmerchant.activity.LoginCheckActivity;
import com.android.busmerchant.utils.update.MyService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import merchantserver.MerchantServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private Activity welcome;

	/** Starts the app with a newer version on the server and returns the update dialog. */
	private Dialog updateDialog(String force) throws Exception {
		MerchantServer server = TestSupport.server();
		Map<String, String> version = server.find("version", "id", "1");
		version.put("versionNo", "2.0");
		version.put("force", force);
		welcome = TestSupport.launch();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The one download the app has enqueued. */
	private static ShadowDownloadManager.ShadowRequest enqueuedRequest() {
		DownloadManager downloads = WebPageTest.downloads();
		Cursor cursor = downloads.query(new DownloadManager.Query());
		cursor.moveToFirst();
		return Shadow.extract(shadowOf(downloads).getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))));
	}

	private void assertGoesOnToLogin() {
		Intent next = TestSupport.waitForStarted(welcome);
		assertEquals(LoginCheckActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void updateDownloadsTheApkShowsItsProgressAndCancelRemovesIt() throws Exception {
		Dialog dialog = updateDialog("0");
		assertEquals("当前版本：1.0，最新版本：2.0", text(dialog, R.id.version_tv));
		assertEquals("5.2M", text(dialog, R.id.appsize_tv));
		assertEquals("修复已知问题\n优化扫码速度", text(dialog, R.id.update_text));

		dialog.findViewById(R.id.update_textview).performClick();
		DownloadManager downloads = WebPageTest.downloads();
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_textview).getVisibility());
		ShadowDownloadManager.ShadowRequest progress = enqueuedRequest();
		assertEquals(Uri.parse("http://web.busapp.example/download/busmerchant.apk"), progress.getUri());

		// the download service reports half of 2 MiB
		progress.setStatus(DownloadManager.STATUS_RUNNING);
		progress.setTotalSize(2 * 1048576);
		progress.setBytesSoFar(1048576);
		RuntimeEnvironment.getApplication().getContentResolver().notifyChange(DownloadHelper.DOWNLOADS_URI, null);
		TestSupport.waitFor(() -> "2.0".equals(text(dialog, R.id.appsize_tv)));
		assertEquals(50, ((ProgressBar) dialog.findViewById(R.id.progress)).getProgress());

		dialog.findViewById(R.id.cancel_textview).performClick();
		assertEquals(0, shadowOf(downloads).getRequestCount());
		assertFalse(dialog.isShowing());
		assertGoesOnToLogin();
	}

	@Test
	public void aCompletedDownloadIsInstalledOnlyWhenSignedLikeThisApp() throws Exception {
		Dialog dialog = updateDialog("0");
		dialog.findViewById(R.id.update_textview).performClick();
		ShadowDownloadManager.ShadowRequest request = enqueuedRequest();
		// the download service fetches the server's apk, which is not signed like this app
		File apk = new File(request.getDestination().getPath());
		try (InputStream in = new URL(request.getUri().toString()).openStream()) {
			Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		RuntimeEnvironment.getApplication().getContentResolver().notifyChange(DownloadHelper.DOWNLOADS_URI, null);
		assertTrue(apk.length() > 0);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		// closed, so the update checker keeps no dialog of this test
		dialog.findViewById(R.id.cancel_textview).performClick();
	}

	@Test
	public void nextTimeClosesTheDialogAndGoesOnToLogin() throws Exception {
		Dialog dialog = updateDialog("0");
		assertEquals(View.GONE, dialog.findViewById(R.id.quit_textview).getVisibility());
		dialog.findViewById(R.id.next_textview).performClick();
		assertFalse(dialog.isShowing());
		assertGoesOnToLogin();
	}

	@Test
	public void aForcedUpdateOffersQuitWhichExits() throws Exception {
		Dialog dialog = updateDialog("1");
		assertEquals(View.GONE, dialog.findViewById(R.id.next_textview).getVisibility());
		TestSupport.expectExit(() -> {
			dialog.findViewById(R.id.quit_textview).performClick();
			TestSupport.waitFor(() -> false);
		});
	}

	@Test
	public void installServiceOpensThePackageInstallerForTheFile() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MyService.class).putExtra("filePath", "/sdcard/bushelper/busmerchant.apk");
		Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.parse("file:///sdcard/bushelper/busmerchant.apk"), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
