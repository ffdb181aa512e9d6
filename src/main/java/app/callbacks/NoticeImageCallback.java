package app.callbacks;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.busmerchant.R;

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
	public void onStart() {
		// The same loading placeholder is shown both when loading starts and when it stops.
		imageView.setImageBitmap(BitmapFactory.decodeResource(adapter.context.getResources(),
				R.drawable.img_loading));
	}

	@Override
	public void onStop() {
		imageView.setImageBitmap(BitmapFactory.decodeResource(adapter.context.getResources(),
				R.drawable.img_loading));
	}
}
