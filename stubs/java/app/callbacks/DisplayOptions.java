/*
 * Stand-in (stubs/): the image loader's display options and their builder under this project's
 * name; they hand on to universal-image-loader 1.9.5's DisplayImageOptions.
 */
package app.callbacks;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class DisplayOptions {

	public final DisplayImageOptions options;

	DisplayOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public static final class Builder {
		public boolean cacheInMemory;
		public boolean cacheOnDisk;
		public boolean considerExifParams;

		public DisplayOptions build() {
			return new DisplayOptions(new DisplayImageOptions.Builder().cacheInMemory(cacheInMemory)
					.cacheOnDisk(cacheOnDisk).considerExifParams(considerExifParams).build());
		}
	}
}
