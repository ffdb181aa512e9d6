/*
 * Robolectric tests of the app's two web pages, the shop tab of MainActivity and
 * WebContentActivity. Each test checks that the page loads its address with ?client=android
 * appended, that a pull reloads it, and that an .apk link asks before downloading. startServer
 * runs before every test. apkLinkAsksThenDownloads holds the download checks that the first two
 * tests share, reading request counts from the shadow of the system DownloadManager.
 */
package com.android.busmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.busmerchant.activity.MainActivity;
import com.android.busmerchant.activity.WebContentActivity;
import com.android.busmerchant.activity.shop.ShopFragment;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	/**
	 * The link the download checks feed to the web view client; its last path segment,
	 * busmerchant.apk, is the file name the prompt is expected to show.
	 */
	static final String APK = "http://web.busapp.example/download/busmerchant.apk";

	@Before
	public void startServer() throws Exception {
		TestSupport.server();
	}

	/**
	 * The application's DownloadManager; its Robolectric shadow counts the enqueued requests,
	 * which is how the downloads are checked.
	 */
	static DownloadManager downloads() {
		return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/** An .apk link asks with the file name; cancel only closes, OK enqueues the download. */
	static void apkLinkAsksThenDownloads(Activity activity, WebView web) {
		// Counted first, so the check holds however many downloads earlier steps of the same test
		// enqueued.
		int before = shadowOf(downloads()).getRequestCount();
		// A true result means the client takes the link itself instead of letting the web view
		// load the apk.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, APK));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.download_prompt) + "busmerchant.apk",
				((TextView) ask.findViewById(R.id.text)).getText().toString());
		// Cancel must dismiss the dialog without enqueueing anything; both asserts below check
		// that.
		ask.findViewById(R.id.cancel_btn).performClick();
		assertFalse(ask.isShowing());
		assertEquals(before, shadowOf(downloads()).getRequestCount());

		// The first dialog is gone, so the link is followed again to raise a new one, which
		// getLatestDialog then returns.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, APK);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertEquals(before + 1, shadowOf(downloads()).getRequestCount());
	}

	@Test
	public void shopTabLoadsTheClerksShopPageReloadsOnPullAndDownloadsApkLinks() throws Exception {
		TestSupport.signIn(TestSupport.server());
		MainActivity main = TestSupport.start(MainActivity.class);
		((android.view.View) main.findViewById(R.id.shop_imageview).getParent()).performClick();
		// The fragment switch and its view are not ready right after the click, so the test polls
		// until both are.
		TestSupport.waitFor(() -> main.currentFragment instanceof ShopFragment && main.currentFragment.getView() != null);
		PullToRefreshWebView pull = ShopFragment.getWebView((ShopFragment) main.currentFragment);
		WebView web = pull.getRefreshableView();
		// The clerk's shop page, with ?client=android appended to its address.
		assertEquals("http://web.busapp.example/shop/1001.html?client=android", shadowOf(web).getLastLoadedUrl());

		// A pull must call reload on the web view exactly once, not load a new address.
		TestSupport.pull(pull, true);
		assertEquals(1, shadowOf(web).getReloadInvocations());
		apkLinkAsksThenDownloads(main, web);
	}

	@Test
	public void webPageShowsTitleLoadsWithClientReloadsGoesBackAndDownloadsApkLinks() throws Exception {
		// The page takes its title and address from the intent extras "title" and "url".
		WebContentActivity page = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), WebContentActivity.class)
				.putExtra("title", "通知详情").putExtra("url", "http://web.busapp.example/notice/1.html"));
		assertEquals("通知详情", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
		PullToRefreshWebView pull = (PullToRefreshWebView) page.findViewById(R.id.webview);
		WebView web = pull.getRefreshableView();
		// The same ?client=android query is appended here as on the shop tab.
		assertEquals("http://web.busapp.example/notice/1.html?client=android", shadowOf(web).getLastLoadedUrl());

		TestSupport.pull(pull, true);
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// a plain link opens in the page, and back steps through that history first
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://web.busapp.example/notice/2.html");
		// The shadow keeps no back history, so canGoBack is set by hand: true makes back call
		// goBack once and leave the activity open.
		shadowOf(web).setCanGoBack(true);
		page.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());
		// With no history left, back must finish the activity instead.
		shadowOf(web).setCanGoBack(false);
		page.onBackPressed();
		assertTrue(page.isFinishing());

		apkLinkAsksThenDownloads(page, web);
	}

	@Test
	public void webPageKeepsAnHttpsAddressAndOpensWithNone() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebContentActivity.class).putExtra("title", "通知详情");
		// new Intent(intent) copies the extras, so the url goes only into the copy and intent
		// keeps no address for the second start.
		WebContentActivity page = TestSupport.start(new Intent(intent).putExtra("url", "https://web.busapp.example/notice/1.html"));
		WebView web = ((PullToRefreshWebView) page.findViewById(R.id.webview)).getRefreshableView();
		// The https scheme is kept as given, and the query is appended as it is for http.
		assertEquals("https://web.busapp.example/notice/1.html?client=android", shadowOf(web).getLastLoadedUrl());

		// a notice that the server sends with no address
		page = TestSupport.start(intent);
		// With no url extra, the page still opens and shows its title.
		assertEquals("通知详情", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
	}
}
