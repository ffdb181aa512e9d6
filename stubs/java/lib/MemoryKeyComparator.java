/*
 * Stand-in (stubs/): the image loader's memory key comparator under this project's name; hands on
 * to universal-image-loader 1.9.5's MemoryCacheUtils.
 */
package lib;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

public final class MemoryKeyComparator implements Comparator<String> {

	private final Comparator<String> comparator = MemoryCacheUtils.createFuzzyKeyComparator();

	@Override
	public int compare(String key1, String key2) {
		return comparator.compare(key1, key2);
	}
}
