package com.quavavel.cxrate.view.async;

import android.graphics.Bitmap;

/**
 * Runs the given processors in order, each on the result of the one before.
 */
public class ChainImageProcessor implements ImageProcessor {
	private final ImageProcessor[] processors;

	public ChainImageProcessor(ImageProcessor... processors) {
		this.processors = processors;
	}

	public Bitmap processImage(Bitmap bitmap) {
		for (ImageProcessor processor : processors) {
			bitmap = processor.processImage(bitmap);
		}
		return bitmap;
	}
}
