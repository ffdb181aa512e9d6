/*
 * Robolectric tests of the update flow at startup. With the server's version row raised to 2.0,
 * the launcher screen shows an UpdateDialog instead of moving on. The tests follow the download
 * that the dialog enqueues with DownloadManager, feeding it progress by changing the shadow
 * request and notifying DownloadHelper.DOWNLOADS_URI. They check that a finished apk reaches the
 * install service only when it is signed like this app. They also cover the Next and forced Quit
 * buttons and the install service's installer intent.
 */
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
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callbacks.DownloadHelper;
import app.callbacks.UpdateDialog;

import com.android.busmerchant.activity.LoginCheckActivity;
import com.android.busmerchant.utils.update.MyService;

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

	/**
	 * Set by updateDialog and read by assertGoesOnToLogin.
	 */
	private Activity welcome;

	/** Starts the app with a newer version on the server and returns the update dialog. */
	private Dialog updateDialog(String force) throws Exception {
		// The version row is changed before launch, so the first check already sees 2.0.
		MerchantServer server = TestSupport.server();
		Map<String, String> version = server.find("version", "id", "1");
		version.put("versionNo", "2.0");
		version.put("force", force);
		welcome = TestSupport.launch();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		// While the dialog is shown, the launcher has not moved on.
		assertNull(shadowOf(welcome).getNextStartedActivity());
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The newest download the app has enqueued. */
	private static ShadowDownloadManager.ShadowRequest enqueuedRequest() {
		DownloadManager downloads = WebPageTest.downloads();
		Cursor cursor = downloads.query(new DownloadManager.Query());
		// Takes the highest download id as the newest; it stays 0 when nothing has been enqueued.
		long newest = 0;
		while (cursor.moveToNext()) {
			newest = Math.max(newest, cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
		}
		// Shadow.extract turns the stored request into its shadow, so the test can set its status
		// and sizes.
		return Shadow.extract(shadowOf(downloads).getRequest(newest));
	}

	private void assertGoesOnToLogin() {
		Intent next = TestSupport.waitForStarted(welcome);
		assertEquals(LoginCheckActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void updateDownloadsTheApkShowsItsProgressAndCancelRemovesIt() throws Exception {
		Dialog dialog = updateDialog("0");
		// The dialog texts come from the edited version row, and the size label starts from the
		// server's stated size.
		assertEquals("当前版本：1.0，最新版本：2.0", text(dialog, R.id.version_tv));
		assertEquals("5.2M", text(dialog, R.id.appsize_tv));
		assertEquals("修复已知问题\n优化扫码速度", text(dialog, R.id.update_text));

		dialog.findViewById(R.id.update_textview).performClick();
		DownloadManager downloads = WebPageTest.downloads();
		assertEquals(1, shadowOf(downloads).getRequestCount());
		// Starting the download shows the cancel button.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_textview).getVisibility());
		ShadowDownloadManager.ShadowRequest progress = enqueuedRequest();
		assertEquals(Uri.parse("http://web.busapp.example/download/busmerchant.apk"), progress.getUri());

		// the download service reports a pending download of unknown size (-1), then half of 2 MiB
		progress.setStatus(DownloadManager.STATUS_PENDING);
		progress.setTotalSize(-1);
		// The notification makes the app's observer query the download again, and idle runs that
		// observer on the main looper.
		RuntimeEnvironment.getApplication().getContentResolver().notifyChange(DownloadHelper.DOWNLOADS_URI, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HostDownloadManager.last.isClosed());
		// An unknown total of -1 leaves the size label at the server's value.
		assertEquals("5.2M", text(dialog, R.id.appsize_tv));
		progress.setStatus(DownloadManager.STATUS_RUNNING);
		progress.setTotalSize(2 * 1048576);
		progress.setBytesSoFar(1048576);
		RuntimeEnvironment.getApplication().getContentResolver().notifyChange(DownloadHelper.DOWNLOADS_URI, null);
		// 1048576 of 2097152 bytes gives a total label of 2.0M and a progress of
		// 1048576*100/2097152 = 50.
		TestSupport.waitFor(() -> "2.0M".equals(text(dialog, R.id.appsize_tv)));
		assertEquals(50, ((ProgressBar) dialog.findViewById(R.id.progress)).getProgress());

		dialog.findViewById(R.id.cancel_textview).performClick();
		// Cancel removes the request, closes the dialog and lets the launcher go on to the
		// merchant check.
		assertEquals(0, shadowOf(downloads).getRequestCount());
		assertFalse(dialog.isShowing());
		assertGoesOnToLogin();
	}

	/** Completes the newest download; the host reads its apk as this package signed so. Returns the service started. */
	private static Intent completeDownload(Signature signature) {
		ShadowDownloadManager.ShadowRequest request = enqueuedRequest();
		PackageInfo archive = new PackageInfo();
		archive.packageName = RuntimeEnvironment.getApplication().getPackageName();
		archive.signatures = new Signature[] { signature };
		// Registers archive info under the download's destination path, so reading that file as a
		// package gives this package name with the chosen signature.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(request.getDestination().getPath(), archive);
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// Cleared first so that the service returned below can only come from this completion; the
		// result is null when no service starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		RuntimeEnvironment.getApplication().getContentResolver().notifyChange(DownloadHelper.DOWNLOADS_URI, null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void aCompletedDownloadIsInstalledOnlyWhenSignedLikeThisApp() throws Exception {
		Signature ours = new Signature("30820122"), other = new Signature("30820133");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] { ours };
		Dialog dialog = updateDialog("0");
		dialog.findViewById(R.id.update_textview).performClick();
		// A differently signed apk starts no install service.
		assertNull(completeDownload(other));

		// A second tap enqueues a new download, which enqueuedRequest then finds as the newest.
		dialog.findViewById(R.id.update_textview).performClick();
		Intent install = completeDownload(ours);
		assertEquals(MyService.class.getName(), install.getComponent().getClassName());
		assertEquals(enqueuedRequest().getDestination().getPath(), install.getStringExtra("filePath"));
		// closed, so the update checker keeps no dialog of this test
		dialog.findViewById(R.id.cancel_textview).performClick();
	}

	@Test
	public void nextTimeClosesTheDialogAndGoesOnToLogin() throws Exception {
		Dialog dialog = updateDialog("0");
		// An unforced dialog hides Quit.
		assertEquals(View.GONE, dialog.findViewById(R.id.quit_textview).getVisibility());
		dialog.findViewById(R.id.next_textview).performClick();
		assertFalse(dialog.isShowing());
		assertGoesOnToLogin();
	}

	@Test
	public void aForcedUpdateOffersQuitWhichExits() throws Exception {
		Dialog dialog = updateDialog("1");
		assertEquals(View.GONE, dialog.findViewById(R.id.next_textview).getVisibility());
		// expectExit turns System.exit into an exception. Waiting on a condition that never holds
		// keeps the looper running so a delayed exit can happen; if no exit comes, waitFor fails
		// after 10 s.
		TestSupport.expectExit(() -> {
			dialog.findViewById(R.id.quit_textview).performClick();
			TestSupport.waitFor(() -> false);
		});
	}

	@Test
	public void installServiceOpensThePackageInstallerForTheFile() {
		// Starts the service directly with the file path that an install would pass.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MyService.class).putExtra("filePath", "/sdcard/bushelper/busmerchant.apk");
		Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.parse("file:///sdcard/bushelper/busmerchant.apk"), install.getData());
		// The service opens the file as a file URI with the package archive MIME type.
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
