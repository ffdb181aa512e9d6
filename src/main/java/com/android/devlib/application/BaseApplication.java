/*
 * Application base that keeps static process-wide values: the device id, read at startup, and the
 * screen size, measured once from the first activity that asks. initImageLoader reads that size to
 * cap in-memory image dimensions. It then fills every unset option of a LoaderConfig builder with
 * defaults, initializes the shared image loader and returns display options for callers to keep.
 * initScreenSize must therefore run before initImageLoader.
 */
package com.android.devlib.application;

import lib.LimitedDiskCache;
import lib.LoaderConfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class BaseApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		// getDeviceId needs the phone-state permission and can return null when no id is
		// available.
		deviceId = ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId();
	}
	/**
	 * 完全退出应用程序
	 * @param task 需要关闭的任务Activity
	 */
	public static void finishApp(Activity task){
		// Finishes the given activity before the process is terminated.
		task.finish();
		System.exit(0); // 退出虚拟机
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	public static int screenWidth;
	public static int screenHeight;
	public static String deviceId;
	/**
	 * 初始化屏幕宽高，只在首次调用时获取
	 */
	public static void initScreenSize(Activity task){
		// Zero means the size was never measured, so only the first call reads the display; later
		// calls keep those values, even after rotation.
		if (screenWidth == 0){
			WindowManager wm = task.getWindowManager();
			screenWidth = wm.getDefaultDisplay().getWidth();
			screenHeight = wm.getDefaultDisplay().getHeight();
		}
	}
	/**
	 * <p>初始化图片加载器，调用此方法前必须保证已经调用了initScreenSize方法获得过宽高！！！
	 * @param appContext 上下文
	 * @param imageLoader 需要初始化的图片加载器
	 * @return 图片显示参数（内存和磁盘缓存，按EXIF方向）
	 */
	public static DisplayImageOptions initImageLoader(Context appContext, ImageLoader imageLoader){
		// With screenWidth still 0 the memory cache size cap becomes 0; a 1080-pixel-wide screen
		// gives 360.
		int iconSize = screenWidth / 3;
		// 内存缓存中图片的最大宽高为屏幕宽度的三分之一，其余配置未设置时取默认值
		LoaderConfig.Builder builder = new LoaderConfig.Builder(appContext);
		builder.memoryCacheMaxWidth = iconSize;
		builder.memoryCacheMaxHeight = iconSize;
		// Each unset executor gets a default pool built from the builder's pool size, priority and
		// processing type; an executor that is already set is flagged as custom instead.
		if (builder.taskExecutor == null) {
			builder.taskExecutor = DefaultConfigurationFactory.createExecutor(builder.threadPoolSize, builder.threadPriority, builder.tasksProcessingType);
		} else {
			builder.customExecutor = true;
		}
		if (builder.cachedTaskExecutor == null) {
			// The cached-task executor gets its own separate pool with the same settings.
			builder.cachedTaskExecutor = DefaultConfigurationFactory.createExecutor(builder.threadPoolSize, builder.threadPriority, builder.tasksProcessingType);
		} else {
			builder.customCachedExecutor = true;
		}
		if (builder.diskCache == null) {
			if (builder.fileNameGenerator == null) {
				builder.fileNameGenerator = new HashCodeFileNameGenerator();
			}
			Context context = builder.context;
			FileNameGenerator fileNameGenerator = builder.fileNameGenerator;
			long diskCacheSize = builder.diskCacheSize;
			int diskCacheFileCount = builder.diskCacheFileCount;
			// Internal cache directory (external not preferred) with a "uil-images" subfolder; if
			// the subfolder can't be created, the parent directory is used.
			File cacheDir = StorageUtils.getCacheDirectory(context, false);
			File individualDir = new File(cacheDir, "uil-images");
			if (!individualDir.exists() && !individualDir.mkdir()) {
				individualDir = cacheDir;
			}
			DiskCache diskCache;
			// With neither a size limit nor a file-count limit, the cache is unbounded in the
			// preferred, possibly external, directory, and the internal folder is its reserve.
			if (diskCacheSize <= 0L && diskCacheFileCount <= 0) {
				File preferredDir = StorageUtils.getCacheDirectory(context, true);
				diskCache = new UnlimitedDiskCache(preferredDir, individualDir, fileNameGenerator);
			} else {
				// 有大小或数量限制时使用受限的磁盘缓存，原目录作为备用目录
				File preferredDir = StorageUtils.getCacheDirectory(context, true);
				File preferredIndividualDir = new File(preferredDir, "uil-images");
				// Uses the preferred directory's "uil-images" subfolder when it exists or can be
				// made, otherwise the preferred directory itself.
				File limitedDir = preferredIndividualDir.exists() || preferredIndividualDir.mkdir() ? preferredIndividualDir : preferredDir;
				LimitedDiskCache limitedDiskCache = new LimitedDiskCache(limitedDir, fileNameGenerator, diskCacheSize, diskCacheFileCount);
				diskCache = limitedDiskCache;
				// The reserve is assigned after construction, so the limited cache falls back to
				// the internal folder.
				limitedDiskCache.reserveCacheDir = individualDir;
			}
			builder.diskCache = diskCache;
		}
		if (builder.memoryCache == null) {
			int memoryCacheSize = builder.memoryCacheSize;
			// 未指定大小时使用最大可用内存的八分之一
			int size = memoryCacheSize == 0 ? (int) (Runtime.getRuntime().maxMemory() / 8L) : memoryCacheSize;
			builder.memoryCache = new LruMemoryCache(size);
		}
		// Wraps the cache so that keys are compared with the fuzzy key comparator.
		if (builder.denyMultipleSizesInMemory) {
			builder.memoryCache = new FuzzyKeyMemoryCache(builder.memoryCache, MemoryCacheUtils.createFuzzyKeyComparator());
		}
		if (builder.downloader == null) {
			builder.downloader = new BaseImageDownloader(builder.context);
		}
		if (builder.decoder == null) {
			builder.decoder = new BaseImageDecoder(builder.writeLogs);
		}
		if (builder.defaultDisplayOptions == null) {
			builder.defaultDisplayOptions = new DisplayImageOptions.Builder().build();
		}
		// The configuration is built from the builder as it stands, so every option must be filled
		// before this line; the library ignores a second init once the loader is configured.
		imageLoader.init(new LoaderConfig(builder).configuration);
		
		// 构建显示参数，交给调用者保存
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.considerExifParams(true);
		return optionsBuilder.build();
	} 

	
}
