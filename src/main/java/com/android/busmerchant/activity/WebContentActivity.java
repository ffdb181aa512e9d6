/*
 * Shows a titled page in a pull-to-refresh WebView, driven by the "isshowback", "title" and "url"
 * intent extras, with the URL passed through DisplayUtils.toAbsoluteUrlWithClient before loading.
 * JavaScript is enabled, and the chrome client, view client and refresh listener are each built
 * with this activity. The static accessors give those helpers the refresh view, web view, progress
 * bar, download helper and download dialog. showDownloadDialog asks before opening a link, and
 * back presses walk the WebView history before leaving the screen.
 */
package com.android.busmerchant.activity;

import app.callbacks.DownloadCancelListener;
import app.callbacks.DisplayUtils;
import app.callbacks.DownloadHelper;
import app.callbacks.OpenLinkClickListener;
import app.callbacks.PromptDialog;
import app.callbacks.WebContentChromeClient;
import app.callbacks.WebContentRefreshListener;
import app.callbacks.WebContentViewClient;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.busmerchant.R;
import com.android.devlib.base.BaseAcitivty;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * 带标题的网页内容页面,通过标题和地址传值启动
 * 
 */
@SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
public class WebContentActivity extends BaseAcitivty {
	private View backButton;
	private TextView titleView;
	private PullToRefreshWebView refreshWebView;
	private WebView webView;
	private ProgressBar progressBar;
	private DownloadHelper loadHelper;
	private PromptDialog downloadDialog;

	@Override
	public final int getLayoutId() {
		return R.layout.webview_layout;
	}

	@Override
	protected final void initView() {
		backButton = findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title_tv);
		refreshWebView = (PullToRefreshWebView) findViewById(R.id.webview);
		// webView is the inner view of refreshWebView; settings, clients and loads go to it rather
		// than to the wrapper.
		webView = refreshWebView.getRefreshableView();
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
	}

	@Override
	protected final void initData() {
		// JavaScript and the clients are configured in initData, before initListener loads the
		// URL.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebContentChromeClient(this));
		webView.setWebViewClient(new WebContentViewClient(this));
		refreshWebView.setOnRefreshListener(new WebContentRefreshListener(this));
	}

	@Override
	protected final void initListener() {
		// The back button stays visible unless the caller passes "isshowback" as false.
		backButton.setVisibility(getIntent().getBooleanExtra("isshowback",
				true) ? View.VISIBLE : View.GONE);
		titleView.setText(getIntent().getStringExtra("title"));
		webView.loadUrl(DisplayUtils.toAbsoluteUrlWithClient(getIntent()
				.getStringExtra("url")));
	}

	/**
	 * 下载确定框
	 * 
	 * @param url
	 */
	public static void showDownloadDialog(final WebContentActivity activity,
			final String url) {
		// Any earlier download dialog is dismissed and replaced, so downloadDialog holds at most
		// the latest one.
		dismissDialog(activity.downloadDialog);
		activity.downloadDialog = new PromptDialog(activity);
		// The message ends with the text after the last "/": for "a/b/app.apk" that is "app.apk".
		// A url with no "/" gives lastIndexOf -1, so the whole url is appended.
		activity.downloadDialog.message = activity
				.getString(R.string.download_prompt)
				+ url.substring(url.lastIndexOf("/") + 1);
		PromptDialog dialog = activity.downloadDialog;
		// OK hands the full url to OpenLinkClickListener, and cancel goes to
		// DownloadCancelListener.
		dialog.okListener = new OpenLinkClickListener(activity, url);
		dialog.cancelListener = new DownloadCancelListener(activity);
		dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		// Back first steps through the WebView's own history; only when there is none does the
		// activity handle it.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
	
	// Static wrapper over the inherited dismissDialog, so helpers outside this class can close
	// dialogs.
	public static void closeDialog(Dialog dialog){
		dismissDialog(dialog);
	}
	
	
	// These static accessors let outside helper classes reach private fields without public
	// instance getters.
	public static PullToRefreshWebView getRefreshWebView(WebContentActivity w){
		return w.refreshWebView;
	}
	
	public static WebView getWebView(WebContentActivity w){
		return w.webView;
	}
	
	public static ProgressBar getProgressBar(WebContentActivity w){
		return w.progressBar;
	}
	
	// loadHelper is only stored here and read back through getLoadHelper.
	public static void setLoadHelper(WebContentActivity w,DownloadHelper helper){
		w.loadHelper = helper;
	}
	
	public static DownloadHelper getLoadHelper(WebContentActivity w){
		return w.loadHelper;
	}
	

	public static PromptDialog getDownloadDialog(WebContentActivity w){
		return w.downloadDialog;
	}
}
