/*
 * Stand-in (stubs/): the image loader's downloader under this project's name; hands on to
 * universal-image-loader 1.9.5's BaseImageDownloader.
 */
package lib;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public final class ImageDownloader extends BaseImageDownloader {

	public ImageDownloader(Context context) {
		super(context);
	}
}
