/*
 * Stand-in (stubs/): the image loader's unbounded disk cache under this project's name; hands on
 * to universal-image-loader 1.9.5's UnlimitedDiskCache.
 */
package lib;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

public final class SimpleDiskCache extends UnlimitedDiskCache implements DiskCache {

	public SimpleDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
		super(cacheDir, reserveCacheDir, fileNameGenerator);
	}
}
