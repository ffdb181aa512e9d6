/*
 * Stand-in (stubs/): the image loader's cache folder helper under this project's name; hands on
 * to universal-image-loader 1.9.5.
 */
package lib;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class CacheDirs {

	public static File getCacheDirectory(Context context, boolean preferExternal) {
		return StorageUtils.getCacheDirectory(context, preferExternal);
	}
}
