/*
 * Non-cancelable update prompt that shares state with its helper classes. UpdateCheckHandler fills
 * the public fields before show(), and onCreate turns them into the size, version and description
 * texts, choosing the quit or next view by forceUpdate. The click listeners start or stop a
 * download through downloader and answer through resultHandler, while DownloadProgressAdapter
 * writes totalBytes and posts to progressHandler, which updates the size text and progress bar.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.busmerchant.R;
import com.android.busmerchant.application.MyApplication;

/**
 * 版本更新提示框
 */
public final class UpdateDialog extends Dialog {
	
	private TextView updateText;
	ProgressBar progressBar;
	TextView appSizeText;
	private TextView versionText;
	private View updateTextView;
	Context context;
	private View nextTextView;
	private View quitView;
	View divider;
	View cancelView;
	/**
	 * Total download size in bytes, 0 until the first positive size is reported.
	 */
	int totalBytes;

	public String fileName;
	public String versionName;
	public String description;
	public String appSize;
	public boolean forceUpdate;
	public String apkUrl;
	DownloadHelper downloader;

	public Handler resultHandler;

	/**
	 * Created with the dialog, so it delivers on the constructing thread's Looper; observer
	 * progress reaches the views through it.
	 */
	Handler progressHandler = new UpdateDialogHandler(this);

	public UpdateDialog(Context context) {
		super(context,R.style.dialog);
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updateversion_dialog);
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		View item = findViewById(R.id.item);
		divider = findViewById(R.id.view1);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		ViewGroup.LayoutParams params = item.getLayoutParams();
		params.width = MyApplication.screenWidth
				- DisplayUtils.dpToPx(context, 40.0f); // 去除不必要的边框
		// E.g. a 1080 by 1920 screen at density 3.0 gives 960 by 640 pixels.
		params.height = MyApplication.screenHeight / 3;
		item.setLayoutParams(params);
		updateText = (TextView) findViewById(R.id.update_text);
		versionText = (TextView) findViewById(R.id.version_tv);
		appSizeText = (TextView) findViewById(R.id.appsize_tv);
		// Shows the size from the version info until UpdateDialogHandler replaces it with the
		// measured download size.
		appSizeText.setText(appSize + "M");
		versionText.setText(context.getString(R.string.version_tv_1) + AppUtil.getVersionName(context) +
				context.getString(R.string.version_tv_2) + versionName);
		updateTextView = findViewById(R.id.update_textview);
		nextTextView = findViewById(R.id.next_textview);
		cancelView = findViewById(R.id.cancel_textview);
		quitView = findViewById(R.id.quit_textview);
		updateText.setText(description);
		// 是否强制更新
		if (forceUpdate) {
			quitView.setVisibility(View.VISIBLE);
			nextTextView.setVisibility(View.GONE);
		} else {
			quitView.setVisibility(View.GONE);
			nextTextView.setVisibility(View.VISIBLE);
		}

		updateTextView.setOnClickListener(new StartDownloadClickListener(this));
		nextTextView.setOnClickListener(new DismissClickListener(this));
		quitView.setOnClickListener(new QuitClickListener(this));
		cancelView.setOnClickListener(new CancelDownloadClickListener(this));
	}
}
