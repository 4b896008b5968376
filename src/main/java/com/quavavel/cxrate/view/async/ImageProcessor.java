package com.quavavel.cxrate.view.async;

import android.graphics.Bitmap;

/**
 * Turns a loaded bitmap into the one shown. Runs on the loading thread.
 */
public interface ImageProcessor {
	public Bitmap processImage(Bitmap bitmap);
}
