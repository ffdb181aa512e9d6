/*
 * Stand-in (stubs/): the image loader's configuration and its builder under this project's name;
 * the builder's fields carry universal-image-loader 1.9.5's defaults, and the configuration hands
 * on to its ImageLoaderConfiguration.
 */
package lib;

import android.content.Context;

import app.callbacks.DisplayOptions;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

public final class LoaderConfig {

	public final ImageLoaderConfiguration configuration;

	public LoaderConfig(Builder builder, byte unused) {
		ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(builder.context)
				.memoryCacheExtraOptions(builder.memoryCacheMaxWidth, builder.memoryCacheMaxHeight)
				.taskExecutor(builder.taskExecutor)
				.taskExecutorForCachedImages(builder.cachedTaskExecutor)
				.diskCache(builder.diskCache)
				.memoryCache(builder.memoryCache)
				.imageDownloader(builder.downloader)
				.imageDecoder(builder.decoder)
				.defaultDisplayImageOptions(builder.defaultDisplayOptions.options);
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
		public BitmapDecoder decoder;
		public DisplayOptions defaultDisplayOptions;
		public boolean writeLogs;

		public Builder(Context context) {
			this.context = context.getApplicationContext();
		}
	}
}
