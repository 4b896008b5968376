package com.quavavel.cxrate.view.async;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView.ScaleType;

/**
 * Draws the bitmap into a new one of the given size. FIT_XY stretches it to fill; the FIT_START
 * and FIT_END types keep its proportions at that edge, any other type keeps them centred.
 */
public class ScaleImageProcessor implements ImageProcessor {
	private final int width;
	private final int height;
	private final ScaleType scaleType;

	public ScaleImageProcessor(int width, int height, ScaleType scaleType) {
		this.width = width;
		this.height = height;
		this.scaleType = scaleType;
	}

	public Bitmap processImage(Bitmap bitmap) {
		Matrix.ScaleToFit fit = Matrix.ScaleToFit.CENTER;
		switch (scaleType) {
			case FIT_XY:
				fit = Matrix.ScaleToFit.FILL;
				break;
			case FIT_START:
				fit = Matrix.ScaleToFit.START;
				break;
			case FIT_END:
				fit = Matrix.ScaleToFit.END;
				break;
			default:
				break;
		}
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, width, height), fit);
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(output).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return output;
	}
}
