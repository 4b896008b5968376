package com.quavavel.cxrate.view.async;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.development.Loger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Future;

import unnamed.FileModifiedComparator;
import unnamed.ImageDownloadTask;

/**
 * Loads images off the main thread on the application's executor. Loaded images are kept in the
 * memory cache by URL and in the logo folder by file name (see ImageDownloadTask and
 * ImageLoadHandler).
 */
public class ImageLoader {
	private static final String LOG_TAG = ImageLoader.class.getSimpleName();

	private static BitmapFactory.Options decodeOptions;

	/**
	 * Called on the thread that started the loading.
	 */
	public interface ImageLoaderCallback {
		public void onImageLoadingStarted(ImageLoader loader);

		public void onImageLoadingEnded(ImageLoader loader, Bitmap bitmap);

		public void onImageLoadingFailed(ImageLoader loader, Throwable exception);
	}

	public static String getLogTag() {
		return LOG_TAG;
	}

	public static ImageCache getMemoryCache() {
		return App.getInstance().getImageCache();
	}

	public static AssetManager getAssets() {
		return App.context.getAssets();
	}

	/**
	 * Images on the server are drawn for medium density and are scaled to the screen's.
	 */
	public static BitmapFactory.Options getDecodeOptions() {
		if (decodeOptions == null) {
			decodeOptions = new BitmapFactory.Options();
			decodeOptions.inDensity = DisplayMetrics.DENSITY_MEDIUM;
			decodeOptions.inTargetDensity = App.context.getResources().getDisplayMetrics().densityDpi;
			decodeOptions.inScaled = true;
		}
		return decodeOptions;
	}

	public static Bitmap getBitmapFromLocalPath(String path) {
		return BitmapFactory.decodeFile(path, getDecodeOptions());
	}

	/**
	 * The task is built here, so its callbacks run on the calling thread's looper.
	 */
	public Future<?> loadImage(String url, ImageLoaderCallback callback, ImageProcessor processor, BitmapFactory.Options options) {
		return App.getInstance().getExecutor().submit(new ImageDownloadTask(this, url, callback, processor, options));
	}

	public void putFile(String path, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Loger.e(LOG_TAG, "putFile " + path + ": " + e);
		}
	}

	/**
	 * When the logo folder holds more than MAX_CACHE_SIZE_BYTES, deletes its oldest files until
	 * no more than MAX_CACHE_REST_SIZE_BYTES are left.
	 */
	@SuppressWarnings("unchecked")
	public static void clearMessInCache() {
		File[] files = new File(AppConfig.getFolderRoot()).listFiles();
		if (files == null) {
			return;
		}
		long size = 0;
		for (File file : files) {
			size += file.length();
		}
		if (size <= AppConfig.MAX_CACHE_SIZE_BYTES) {
			return;
		}
		Arrays.sort(files, new FileModifiedComparator());
		for (int i = 0; i < files.length && size > AppConfig.MAX_CACHE_REST_SIZE_BYTES; i++) {
			size -= files[i].length();
			files[i].delete();
		}
		Loger.i(LOG_TAG, "clearMessInCache: " + size + " bytes left");
	}
}
