/*
 * Stand-in (stubs/): the image loader's decoder under this project's name; hands on to
 * universal-image-loader 1.9.5's BaseImageDecoder.
 */
package lib;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

public final class BitmapDecoder extends BaseImageDecoder {

	public BitmapDecoder(boolean loggingEnabled) {
		super(loggingEnabled);
	}
}
