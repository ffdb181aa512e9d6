/*
 * Stand-in (stubs/): a size- and count-limited disk cache whose reserve folder is set after it is
 * made; hands on to universal-image-loader 1.9.5's LruDiskCache, made on first use so that
 * reserveCacheDir takes effect.
 */
package lib;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedDiskCache implements DiskCache {

	public File reserveCacheDir;
	private final File cacheDir;
	private final FileNameGenerator fileNameGenerator;
	private final long cacheMaxSize;
	private final int cacheMaxFileCount;
	private LruDiskCache cache;

	public LimitedDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, long cacheMaxSize, int cacheMaxFileCount) {
		this.cacheDir = cacheDir;
		this.fileNameGenerator = fileNameGenerator;
		this.cacheMaxSize = cacheMaxSize;
		this.cacheMaxFileCount = cacheMaxFileCount;
	}

	private synchronized LruDiskCache cache() {
		if (cache == null) {
			try {
				cache = new LruDiskCache(cacheDir, reserveCacheDir, fileNameGenerator, cacheMaxSize, cacheMaxFileCount);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return cache;
	}

	@Override
	public File getDirectory() {
		return cache().getDirectory();
	}

	@Override
	public File get(String imageUri) {
		return cache().get(imageUri);
	}

	@Override
	public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
		return cache().save(imageUri, imageStream, listener);
	}

	@Override
	public boolean save(String imageUri, Bitmap bitmap) throws IOException {
		return cache().save(imageUri, bitmap);
	}

	@Override
	public boolean remove(String imageUri) {
		return cache().remove(imageUri);
	}

	@Override
	public void close() {
		cache().close();
	}

	@Override
	public void clear() {
		cache().clear();
	}
}
