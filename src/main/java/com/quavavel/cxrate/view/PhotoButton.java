/*
 * Compound photo button that inflates its layout, shows a count, and routes touches on the count,
 * icon and root frame to one shared listener. The constructor reads the count from XML, inflates
 * the layout, then calls onFinishInflate itself to look up the children and render the count.
 * setPhoneCount updates and redraws the count.
 */
package com.quavavel.cxrate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;

import unnamed.PhotoButtonTouchListener;

public class PhotoButton extends FrameLayout {
	private static final String tag = PhotoButton.class.getSimpleName();
	/**
	 * Defaults to 0 and is read from the first PhotoButton styleable attribute when present.
	 */
	private int phoneCount = 0;
	private TextView countView;
	private FrameLayout frameView;
	private ImageView iconView;

	private android.view.View.OnTouchListener touchListener = new PhotoButtonTouchListener(this);

	public PhotoButton(Context context) {
		this(context, null);
	}

	public PhotoButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhotoButton, defStyle, 0);
			phoneCount = a.getInt(0, 0);
			a.recycle();
		}
		View.inflate(context, R.layout.view_photo_button, this);
		// Binds the children before the constructor returns; showCount inside uses the phoneCount
		// already read.
		onFinishInflate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		countView = (TextView) findViewById(R.id.textViewPhotoButtonPhotosCount);
		countView.setTypeface(AppResources.typeFaceRobotoBold);
		countView.setOnTouchListener(touchListener);

		iconView = (ImageView) findViewById(R.id.imageViewPhotoButton);
		iconView.setOnTouchListener(touchListener);

		frameView = (FrameLayout) findViewById(R.id.frameLayoutPhotoButtonRoot);
		frameView.setOnTouchListener(touchListener);

		showCount(phoneCount);
	}

	private void showCount(int count) {
		// Only counts above 0 show a number; setting 0 or less clears the text.
		if (count > 0) {
			countView.setText(count + "");
		} else {
			countView.setText("");
		}
	}

	public void setTypeFace(Typeface typeface) {
		countView.setTypeface(typeface);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public int getPhoneCount() {
		return phoneCount;
	}

	/**
	 * Negative values are stored as given but render as empty text, like 0.
	 */
	public void setPhoneCount(int phoneCount) {
		this.phoneCount = phoneCount;
		showCount(phoneCount);
	}
}
