/*
 * Stand-in (stubs/): the image loader's memory cache that keeps one size of an image, under this
 * project's name; hands on to universal-image-loader 1.9.5's FuzzyKeyMemoryCache.
 */
package lib;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

public final class KeyMatchingMemoryCache extends FuzzyKeyMemoryCache {

	public KeyMatchingMemoryCache(MemoryCache cache, Comparator<String> keyComparator) {
		super(cache, keyComparator);
	}
}
