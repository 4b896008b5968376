/*
 * Callback receiving the new and previous horizontal and vertical scroll offsets.
 */
package com.quavavel.cxrate.view;

public interface CxHorizontalScrollView$OnScrollListener {
	public void onScrollChanged(int l, int t, int oldl, int oldt);
}
