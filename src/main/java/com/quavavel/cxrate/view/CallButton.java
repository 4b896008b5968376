/*
 * Compound view that inflates a call-button layout into itself, shows a phone count, and sends
 * touches on its count text and root layout to one shared touch listener. The constructor reads
 * the count from XML, inflates the layout, binds the children and then renders the count.
 * showCount therefore runs only once countView exists, and setPhoneCount later stores and
 * re-renders the count.
 */
package com.quavavel.cxrate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;

import unnamed.CallButtonTouchListener;

public class CallButton extends FrameLayout {
	private static final String tag = CallButton.class.getSimpleName();
	private int phoneCount = 0;
	private TextView countView;
	private LinearLayout container;

	/**
	 * Field initialisers run before the constructor body, so this listener exists when the
	 * children are bound; both children share this one instance.
	 */
	private android.view.View.OnTouchListener touchListener = new CallButtonTouchListener(this);

	public CallButton(Context context) {
		this(context, null);
	}

	public CallButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CallButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CallButton, defStyle, 0);
			// First CallButton styleable attribute, read as an int with 0 as the fallback.
			phoneCount = a.getInt(0, 0);
			a.recycle();
		}
		// Child lookups run right after the layout is inflated, so they work whether this
		// view is built in code or inflated from XML.
		View.inflate(context, R.layout.view_call_button, this);

		countView = (TextView) findViewById(R.id.textViewCallButtonPhoneCount);
		countView.setTypeface(AppResources.typeFaceRobotoBold);
		countView.setOnTouchListener(touchListener);

		container = (LinearLayout) findViewById(R.id.linearLayoutCallButtonRoot);
		container.setOnTouchListener(touchListener);

		showCount(phoneCount);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void showCount(int count) {
		// Only counts of 2 or more are shown: 1 gives empty text, and 3 gives "3".
		if (count > 1) {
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

	public void setPhoneCount(int phoneCount) {
		this.phoneCount = phoneCount;
		showCount(phoneCount);
	}
}
