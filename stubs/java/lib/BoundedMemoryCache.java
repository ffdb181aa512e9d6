/*
 * Stand-in (stubs/): the image loader's size-bounded memory cache under this project's name; hands
 * on to universal-image-loader 1.9.5's LruMemoryCache.
 */
package lib;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public final class BoundedMemoryCache extends LruMemoryCache {

	public BoundedMemoryCache(int maxSize) {
		super(maxSize);
	}
}
