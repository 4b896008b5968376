/*
 * Horizontal scroll view that reports each scroll-position change to one optional listener before
 * running the superclass handling.
 */
package com.quavavel.cxrate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CxHorizontalScrollView extends HorizontalScrollView {
	private CxHorizontalScrollView$OnScrollListener scrollListener;

	public CxHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(CxHorizontalScrollView$OnScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// With no listener set, scrolling still works and nothing is reported.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
