/*
 * Stand-in (stubs/): the image loader under this project's name; it hands on to
 * universal-image-loader 1.9.5's ImageLoader.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import lib.LoaderConfig;

public final class ImageLoader {

	private static final ImageLoader INSTANCE = new ImageLoader();

	private final com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	/** The first configuration stays; later ones are ignored, as universal-image-loader does. */
	public void init(LoaderConfig config) {
		if (!loader.isInited()) {
			loader.init(config.configuration);
		}
	}

	public void displayImage(String uri, ImageView imageView, DisplayOptions options) {
		loader.displayImage(uri, imageView, unwrap(options));
	}

	public void displayImage(String uri, ImageAware imageAware, DisplayOptions options, final LifecycleCallback callback) {
		loader.displayImage(uri, imageAware, unwrap(options), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				callback.onStart();
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				callback.onStop();
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				callback.onStop();
			}
		});
	}

	private static DisplayImageOptions unwrap(DisplayOptions options) {
		return options == null ? null : options.options;
	}
}
