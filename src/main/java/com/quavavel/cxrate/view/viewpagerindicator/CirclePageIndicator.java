/*
 * Draws one circle per page of the attached pager's adapter, filled for the current page and
 * outlined for the others. setViewPager registers the indicator for page changes and reads the
 * current page. onPageSelected then updates it and redraws, and the saved instance state carries
 * it across re-creation.
 */
package com.quavavel.cxrate.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CirclePageIndicatorSavedStateCreator;

/**
 * A circle per page of a ViewPager in a row, the shown page's filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Outlines are drawn 2 px wide, and onDraw keeps the radius 2 px inside half the height to
		// make room for them.
		paint.setStrokeWidth(2);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This setter keeps a single listener, so a later call on the same pager replaces this
		// one.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no pager or no adapter, nothing is drawn. Centres sit 4 radii apart and the row is
		// centred: width 200, height 20 and three pages give radius 8 and centres at 68, 100 and
		// 132.
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		float radius = getHeight() / 2f - 2;
		float left = (getWidth() - count * 4 * radius) / 2 + 2 * radius;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(left + i * 4 * radius, getHeight() / 2f, radius, paint);
		}
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPage = currentPage;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast requires state that this class's onSaveInstanceState produced.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.currentPage;
		invalidate();
	}

	/**
	 * currentPage is written after the superclass state, and the Parcel constructor reads it back
	 * in the same order.
	 */
	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new CirclePageIndicatorSavedStateCreator();

		int currentPage;

		SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in, byte ignored) {
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(currentPage);
		}
	}
}
