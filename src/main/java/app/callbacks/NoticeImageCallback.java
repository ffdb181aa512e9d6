/*
 * Image-loading listener for one notice row. It puts the img_loading drawable into the given
 * ImageView both when loading starts and when it fails, decoding the drawable with the adapter's
 * context resources. Other loading events keep the behaviour inherited from NoOpCallback.
 */
package app.callbacks;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.android.busmerchant.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 通知图片加载的回调，显示默认图片
 */
final class NoticeImageCallback extends NoOpCallback {

	private final ImageView imageView;
	final NoticeListAdapter adapter;

	/**
	 * 构造回调
	 */
	NoticeImageCallback(NoticeListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The same loading placeholder is shown both when loading starts and when it fails.
		imageView.setImageBitmap(BitmapFactory.decodeResource(adapter.context.getResources(),
				R.drawable.img_loading));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		imageView.setImageBitmap(BitmapFactory.decodeResource(adapter.context.getResources(),
				R.drawable.img_loading));
	}
}
