/*
 * setUrl shows a cached bitmap at once or starts an ImageRequest; on success the loaded image
 * becomes the background. The background the view had before its first image is kept in
 * ownBackground and put back when a later URL has no image. Only the URL is saved across state
 * restore, and restoring calls setUrl to show it again.
 */
package com.quavavel.cxrate.view.async.framelayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quavavel.cxrate.view.async.ImageLoader;
import com.quavavel.cxrate.view.async.ImageProcessor;
import com.quavavel.cxrate.view.async.ImageRequest;

import unnamed.AsyncFrameLayoutSavedStateCreator;

/**
 * A frame whose background is the image at a URL, once loaded; until then it keeps its own.
 */
public class AsyncFrameLayout extends FrameLayout implements ImageRequest.ImageRequestListener {
	private String url;
	private Bitmap bitmap;
	private ImageRequest request;
	private ImageProcessor imageProcessor;
	private Drawable ownBackground;

	public AsyncFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageProcessor(ImageProcessor imageProcessor) {
		this.imageProcessor = imageProcessor;
	}

	@SuppressWarnings("deprecation")
	public void setUrl(String url) {
		// Same URL with an image already shown: nothing to do. The same URL not yet loaded goes on
		// to a new request.
		if (bitmap != null && url != null && url.equals(this.url)) {
			return;
		}
		if (request != null) {
			request.cancel();
			request = null;
		}
		this.url = url;
		// hadImage tells whether the current background is a loaded image, which decides whether
		// to save or restore ownBackground.
		boolean hadImage = bitmap != null;
		bitmap = TextUtils.isEmpty(url) ? null : ImageLoader.getMemoryCache().get(url);
		if (bitmap != null) {
			if (!hadImage) {
				ownBackground = getBackground();
			}
			setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		} else {
			// The old image gives way to the saved background while the new one loads, or for good
			// when the URL is empty.
			if (hadImage) {
				setBackgroundDrawable(ownBackground);
			}
			if (!TextUtils.isEmpty(url)) {
				request = new ImageRequest(url, this, imageProcessor);
				request.load();
			}
		}
	}

	public void onImageRequestStarted(ImageRequest request) {
	}

	public void onImageRequestFailed(ImageRequest request, Throwable throwable) {
		this.request = null;
	}

	@SuppressWarnings("deprecation")
	public void onImageRequestEnded(ImageRequest request, Bitmap image) {
		this.request = null;
		// The own background is saved only if no image is shown yet, so a previous image never
		// takes its place.
		if (bitmap == null) {
			ownBackground = getBackground();
		}
		bitmap = image;
		setBackgroundDrawable(new BitmapDrawable(getResources(), image));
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
		public static final Parcelable.Creator<SavedState> CREATOR = new AsyncFrameLayoutSavedStateCreator();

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
