/*
 * Holds one process-wide DiskLruCache behind a holder-based singleton. init builds the cache once,
 * picking its directory from storage permissions and a configuration flag. Until then getCache
 * returns null, and get, put, remove, clear and getString do nothing or return null or an empty
 * string. The cache and the initialized flag are static, so all callers share them, and init must
 * run before any lookup can reach the cache.
 */
package com.vivo.mobilead.cache2;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.diskcache.CacheCallback;
import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.DiskLruCache;
import com.vivo.mobilead.util.ConfigManager;

import java.io.File;

/**
 * description：disk cache management class
 */
public class DiskCacheManager {

	public static DiskCacheManager getInstance() {
		return InstanceHolder.getInstance();

	}

	/**
	 * Gated on the initialized flag rather than on diskCache itself.
	 */
	public static DiskLruCache getCache() {
		if (!initialized) {
			return null;
		}
		return diskCache;
	}

	/**
	 * A null or empty key is ignored, as is any call made before init.
	 */
	public void remove(String key) {
		if (diskCache != null) {
			if (!TextUtils.isEmpty(key)) {
				diskCache.remove(key);
			}
		}
	}

	private static boolean initialized;
	private static DiskLruCache diskCache;

	/**
	 * Synchronized so that concurrent first calls build only one cache. Later calls are ignored
	 * even when they pass other sizes, so the first caller's limits stay in force.
	 */
	public synchronized void init(Context context, int maxSize, int memorySize) {

		if (!initialized) {
			initialized = true;
			context.getApplicationContext();
			diskCache = buildCache(context, maxSize, memorySize);

		}
	}

	public CacheEntry get(String key) {
		if (diskCache != null) {
			return diskCache.get(key);
		}

		return null;
	}

	public void clear() {
		if (diskCache != null) {
			diskCache.clear();
		}
	}

	/**
	 * A zero or negative maxSize or memorySize is not passed on, so the builder keeps its own
	 * value for that limit.
	 */
	private static DiskLruCache buildCache(Context applicationContext, int maxSize, int memorySize) {
		DiskLruCache.Builder builder = new DiskLruCache.Builder(applicationContext)
				.cacheDir(getCacheDir(applicationContext));
		if (maxSize > 0) {
			builder.maxSize(maxSize);
		}
		if (memorySize > 0) {
			builder.memorySize(memorySize);
		}
		return builder.build();
	}

	public void put(String key, CacheCallback callback) {
		if (diskCache != null && callback != null) {
			diskCache.put(key, callback);
		}
	}

	/**
	 * Returns an empty string, not null, when the cache was never built.
	 */
	public String getString(String key) {
		if (diskCache != null) {
			return diskCache.getString(key, true);
		}
		return "";
	}

	/**
	 * Uses the external cache only when write access holds and the configuration enables it. Below
	 * API 23 write access is assumed. From API 30, the all-files-access grant decides instead of
	 * the two runtime permission checks.
	 */
	private static File getCacheDir(Context context) {
		boolean externalStorageWriteEnabled;
		int sdkVersionInt = Build.VERSION.SDK_INT;
		if (sdkVersionInt < Build.VERSION_CODES.M) {
			externalStorageWriteEnabled = true;
		} else {
			externalStorageWriteEnabled = context.checkSelfPermission(
					StringDecoderB.decode(new byte[]{},
							225)) ==
					PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(
					StringDecoder.decrypt2(
							new byte[]{}, 13)) == PackageManager.PERMISSION_GRANTED;
		}
		boolean externalStorageManagerEnabled;
		if (sdkVersionInt >= Build.VERSION_CODES.R) {
			externalStorageManagerEnabled = Environment.isExternalStorageManager();
		} else {
			externalStorageManagerEnabled = externalStorageWriteEnabled;
		}
		boolean isSdcardEnable = externalStorageManagerEnabled && ConfigManager.getInstance().isExternalCacheEnabled();
		File file;
		try {
			// If building the external path throws, the fallback below uses the internal cache
			// directory.
			file = isSdcardEnable ? new File(context.getExternalCacheDir(), StringDecoder.decrypt2(
					new byte[]{}, 180)) : new File(context.getCacheDir(),
					StringDecoder.decrypt2(new byte[]{},
							223));
		} catch (Exception e) {
			file = new File(context.getCacheDir(),
					StringDecoderB.decode(new byte[]{},
							243));
		}
		return file;
	}

	/**
	 * The JVM initializes this class on the first getInstance call, so the instance is created
	 * once and lazily, with no explicit locking.
	 */
	public static class InstanceHolder {
		private final static DiskCacheManager INSTANCE = new DiskCacheManager();

		public static DiskCacheManager getInstance() {
			return INSTANCE;
		}
	}
}
