/*
 * Shows the merchant's shop page in a pull-to-refresh WebView with JavaScript turned on, plus a
 * progress bar and an optional download confirmation. The chrome client, page client and refresh
 * listener are all built with this fragment and reach the progress bar, web view and download
 * helper through the static accessors. The page loads only when MyApplication.userInfo is set,
 * from a URL built from its shopId. showDownloadDialog replaces any earlier confirmation and hands
 * the link to the confirm listener.
 */
package com.android.busmerchant.activity.shop;

import app.callbacks.ShopChromeClient;
import app.callbacks.ShopWebViewClient;
import app.callbacks.ShopRefreshListener;
import app.callbacks.ShopDownloadConfirmListener;
import app.callbacks.ShopDownloadCancelListener;
import app.callbacks.DisplayUtils;
import app.callbacks.DownloadHelper;
import app.callbacks.PromptDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.busmerchant.R;
import com.android.busmerchant.application.MyApplication;
import com.android.devlib.base.BaseFragment;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * 商家电商页
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class ShopFragment extends BaseFragment {
private PromptDialog downloadDialog;
	/*****************以下是变量声明*******************/
	private PullToRefreshWebView	webView;						// 网页
private ProgressBar			progressBar;					// 进度条
/**
 * Null until setDownloadHelper is called; nothing in this class creates one.
 */
private DownloadHelper 		downloadHelper;						// 下载助手	

	public static void closeDialog(Dialog dialog) {
		dismissDialog(dialog);
	}

	public static ProgressBar getProgressBar(ShopFragment fragment) {
		return fragment.progressBar;
	}

	public static PullToRefreshWebView getWebView(ShopFragment fragment) {
		return fragment.webView;
	}

	public static void setDownloadHelper(ShopFragment fragment, DownloadHelper downloadHelper) {
		fragment.downloadHelper = downloadHelper;
	}

	public static DownloadHelper getDownloadHelper(ShopFragment fragment) {
		return fragment.downloadHelper;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.shop_layout, container, false);

		webView = (PullToRefreshWebView) root.findViewById(R.id.webview);
		progressBar = (ProgressBar) root.findViewById(R.id.progressbar);
		// Scripting is enabled on the inner WebView; the class-level SuppressLint silences the
		// lint check for this.
		webView.getRefreshableView().getSettings().setJavaScriptEnabled(true);
		webView.getRefreshableView().setWebChromeClient(new ShopChromeClient(this));
		webView.getRefreshableView().setWebViewClient(new ShopWebViewClient(this));
		webView.setOnRefreshListener(new ShopRefreshListener(this));
		// With no userInfo nothing is loaded, and the web view stays empty.
		if (MyApplication.userInfo != null) {
			webView.getRefreshableView().loadUrl(DisplayUtils.toAbsoluteUrlWithClient(MyApplication.userInfo.shopId));
		}

		return root;
	}

	public static PromptDialog getDownloadDialog(ShopFragment fragment) {
		return fragment.downloadDialog;
	}

	/**
	 * 弹出下载确认对话框，提示内容为链接中的文件名
	 */
	public static void showDownloadDialog(ShopFragment fragment, String url) {
		dismissDialog(fragment.downloadDialog);
		fragment.downloadDialog = new PromptDialog(fragment.getActivity());
		// The message ends with everything after the last slash, e.g. "files/report.pdf" gives
		// "report.pdf"; a url with no slash gives lastIndexOf -1, so the whole url is used.
		fragment.downloadDialog.message = fragment.getString(R.string.download_prompt) + url.substring(url.lastIndexOf("/") + 1);
		PromptDialog dialog = fragment.downloadDialog;
		dialog.okListener = new ShopDownloadConfirmListener(fragment, url);
		dialog.cancelListener = new ShopDownloadCancelListener(fragment);
		dialog.show();
	}

}
