/*
 * Stand-in (stubs/): universal-image-loader 1.9.5's configuration builder with open fields, which
 * initImageLoader fills one by one; the fields carry the library's defaults, and the configuration
 * hands on to its ImageLoaderConfiguration.
 */
package lib;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

public final class LoaderConfig {

	public final ImageLoaderConfiguration configuration;

	public LoaderConfig(Builder builder) {
		// threadPoolSize, threadPriority, tasksProcessingType, the custom-executor flags,
		// denyMultipleSizesInMemory, memoryCacheSize, diskCacheSize, diskCacheFileCount and
		// fileNameGenerator are never read here. The library's builder uses such settings for its
		// default executors and caches; here its defaults apply instead.
		ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(builder.context)
				.memoryCacheExtraOptions(builder.memoryCacheMaxWidth, builder.memoryCacheMaxHeight)
				.taskExecutor(builder.taskExecutor)
				.taskExecutorForCachedImages(builder.cachedTaskExecutor)
				.diskCache(builder.diskCache)
				.memoryCache(builder.memoryCache)
				.imageDownloader(builder.downloader)
				.imageDecoder(builder.decoder)
				.defaultDisplayImageOptions(builder.defaultDisplayOptions);
		if (builder.writeLogs) {
			b.writeDebugLogs();
		}
		configuration = b.build();
	}

	public static final class Builder {
		public final Context context;
		public int memoryCacheMaxWidth;
		public int memoryCacheMaxHeight;
		public Executor taskExecutor;
		public Executor cachedTaskExecutor;
		public boolean customExecutor;
		public boolean customCachedExecutor;
		public int threadPoolSize = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE;
		public int threadPriority = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY;
		public QueueProcessingType tasksProcessingType = ImageLoaderConfiguration.Builder.DEFAULT_TASK_PROCESSING_TYPE;
		public boolean denyMultipleSizesInMemory;
		public int memoryCacheSize;
		public long diskCacheSize;
		public int diskCacheFileCount;
		public MemoryCache memoryCache;
		public DiskCache diskCache;
		public FileNameGenerator fileNameGenerator;
		public ImageDownloader downloader;
		public ImageDecoder decoder;
		public DisplayImageOptions defaultDisplayOptions;
		public boolean writeLogs;

		public Builder(Context context) {
			this.context = context.getApplicationContext();
		}
	}
}
