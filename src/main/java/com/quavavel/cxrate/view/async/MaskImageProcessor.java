package com.quavavel.cxrate.view.async;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Keeps the part of the bitmap inside a shape: a rectangle with corners of the given radius, or
 * the opaque part of a mask bitmap stretched over it.
 */
public class MaskImageProcessor implements ImageProcessor {
	private float radius;
	private Bitmap mask;

	public MaskImageProcessor(float radius) {
		this.radius = radius;
	}

	public MaskImageProcessor(Bitmap mask) {
		this.mask = mask;
	}

	public Bitmap processImage(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		if (mask != null) {
			canvas.drawBitmap(mask, null, new Rect(0, 0, width, height), paint);
		} else {
			canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		}
		// SRC_IN keeps the image only where the shape was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
