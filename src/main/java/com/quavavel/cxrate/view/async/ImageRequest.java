/*
 * Wraps one image load: load submits it once through a shared ImageLoader and keeps the Future, so
 * repeat calls do nothing, and ImageRequestCallback is given this request to report back. The
 * static accessors let that callback reach the listener and clear the Future.
 */
package com.quavavel.cxrate.view.async;

import android.graphics.Bitmap;

import java.util.concurrent.Future;

import unnamed.ImageRequestCallback;

/**
 * One loading of one URL for one listener. A cancelled request tells its listener nothing more.
 */
public class ImageRequest {

	public interface ImageRequestListener {
		public void onImageRequestStarted(ImageRequest request);

		public void onImageRequestFailed(ImageRequest request, Throwable throwable);

		public void onImageRequestEnded(ImageRequest request, Bitmap image);
	}

	/**
	 * Shared by every request and created on the first load.
	 */
	private static ImageLoader imageLoader;

	private final String url;
	private final ImageRequestListener listener;
	private final ImageProcessor processor;
	private Future<?> future;
	private boolean cancelled;

	public ImageRequest(String url, ImageRequestListener listener, ImageProcessor processor) {
		this.url = url;
		this.listener = listener;
		this.processor = processor;
	}

	public static ImageRequestListener getListener(ImageRequest request) {
		return request.listener;
	}

	public static void releaseRequest(ImageRequest request) {
		request.future = null;
	}

	public void load() {
		if (future == null) {
			if (imageLoader == null) {
				imageLoader = new ImageLoader();
			}
			future = imageLoader.loadImage(url, new ImageRequestCallback(this, (byte) 0), processor, null);
		}
	}

	public void cancel() {
		// The flag is set even when nothing has been submitted yet.
		cancelled = true;
		if (future != null) {
			// A running download finishes; its result is no longer delivered.
			future.cancel(false);
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
