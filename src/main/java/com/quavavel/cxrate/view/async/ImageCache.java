package com.quavavel.cxrate.view.async;

import android.content.Context;
import android.graphics.Bitmap;

import com.quavavel.cxrate.App;
import com.quavavel.cxrate.App$OnLowMemoryListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loaded bitmaps in memory by URL. The system may drop any of them when short of memory, and all
 * are dropped on the application's low-memory call.
 */
public class ImageCache implements App$OnLowMemoryListener {
	private final HashMap<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();

	public ImageCache(Context context) {
		((App) context.getApplicationContext()).registerOnLowMemoryListener(this);
	}

	public synchronized Bitmap get(String url) {
		SoftReference<Bitmap> reference = bitmaps.get(url);
		return reference == null ? null : reference.get();
	}

	public synchronized void put(String url, Bitmap bitmap) {
		bitmaps.put(url, new SoftReference<Bitmap>(bitmap));
	}

	public synchronized void onLowMemoryReceived() {
		bitmaps.clear();
	}
}
