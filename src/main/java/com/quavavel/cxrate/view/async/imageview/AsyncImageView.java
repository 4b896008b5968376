/*
 * setUrl shows the memory-cached bitmap for the URL at once; otherwise it shows the default
 * resource and starts an ImageRequest whose success replaces it. A new URL cancels the request
 * still running for the old one. Only the URL is saved across state restore; restoring calls
 * setUrl, which shows it from the cache or loads it again.
 */
package com.quavavel.cxrate.view.async.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quavavel.cxrate.view.async.ImageLoader;
import com.quavavel.cxrate.view.async.ImageProcessor;
import com.quavavel.cxrate.view.async.ImageRequest;

import unnamed.AsyncImageViewSavedStateCreator;

/**
 * Shows the image at a URL: from the memory cache at once, else the default image until the
 * loading ends.
 */
public class AsyncImageView extends ImageView implements ImageRequest.ImageRequestListener {
	private String url;
	private Bitmap bitmap;
	private ImageRequest request;
	private ImageProcessor imageProcessor;
	/**
	 * Shown by setUrl whenever the cache has no bitmap for the URL, and by setDefaultImageResource
	 * while no bitmap is shown.
	 */
	private int defaultResId;

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageProcessor(ImageProcessor imageProcessor) {
		this.imageProcessor = imageProcessor;
	}

	public void setDefaultImageResource(int resId) {
		defaultResId = resId;
		// A loaded image is not replaced; the new default applies from the next setUrl without a
		// cached bitmap.
		if (bitmap == null) {
			setImageResource(resId);
		}
	}

	public void setUrl(String url) {
		if (bitmap != null && url != null && url.equals(this.url)) {
			return;
		}
		// A recycled list row drops the loading of its previous URL.
		if (request != null) {
			request.cancel();
			request = null;
		}
		this.url = url;
		bitmap = TextUtils.isEmpty(url) ? null : ImageLoader.getMemoryCache().get(url);
		if (bitmap != null) {
			setImageBitmap(bitmap);
			return;
		}
		setImageResource(defaultResId);
		if (!TextUtils.isEmpty(url)) {
			request = new ImageRequest(url, this, imageProcessor);
			request.load();
		}
	}

	public void onImageRequestStarted(ImageRequest request) {
	}

	public void onImageRequestFailed(ImageRequest request, Throwable throwable) {
		// A failed load leaves the default image; clearing request lets the next setUrl start
		// afresh without cancelling it.
		this.request = null;
	}

	public void onImageRequestEnded(ImageRequest request, Bitmap image) {
		this.request = null;
		// Kept so that setUrl with the same URL returns early.
		bitmap = image;
		setImageBitmap(image);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.url = url;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		setUrl(savedState.url);
	}

	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new AsyncImageViewSavedStateCreator();

		String url;

		SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in, byte ignored) {
			super(in);
			url = in.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(url);
		}
	}
}
