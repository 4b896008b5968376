package com.quavavel.cxrate.view.viewpagerindicator;

/**
 * A pager adapter whose tabs show an icon and a count instead of a title.
 */
public interface IconPagerAdapter {
	/**
	 * Null for no icon.
	 */
	public Integer getIconResId(int index);

	/**
	 * 0 or less shows no count.
	 */
	public int getCountInTab(int index);

	public int getCount();
}
