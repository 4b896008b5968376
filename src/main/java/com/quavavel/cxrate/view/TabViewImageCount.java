/*
 * Tab view that inflates tab_view_image_count and shows an icon scaled to fit inside its bounds.
 * Next to the icon is a bold count that appears only when it is positive. Like the other tab
 * views, it remeasures itself to stay within an optional maximum width.
 */
package com.quavavel.cxrate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;

// TAB IMAGE AND NUMBER

public class TabViewImageCount extends FrameLayout {
	private ImageView icon;
	private TextView countText;
	private int maxWidth;

	public int mIndex;

	public TabViewImageCount(Context context, int maxTabWidth, int defStyle) {
		this(context, null, defStyle);
		// Set after delegation, so the attribute constructor on its own leaves 0, which means no
		// cap.
		maxWidth = maxTabWidth;
	}

	public TabViewImageCount(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View.inflate(context, R.layout.tab_view_image_count, this);
		icon = (ImageView) findViewById(R.id.tab_icon);
		icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		countText = (TextView) findViewById(R.id.txt_tab_count); 
		countText.setTypeface(AppResources.typeFaceRobotoBold);
	}

	public void setIcon(int imageResource) {
		// A value of -1 is skipped and leaves whatever icon was shown before.
		if (imageResource != -1) {
			icon.setImageResource(imageResource);
		}
	}

	public void setCountInTab(int count) {

		// Zero and negative counts hide the badge with GONE, so it takes no space, and also clear
		// its text. A count of 3 shows as "3".
		if (count > 0) {
			countText.setVisibility(View.VISIBLE);
			countText.setText(new StringBuilder().append(count).toString());
		} else {
			countText.setVisibility(View.GONE);
			countText.setText("");
		}
	}

	@Override
	public void onMeasure(int w, int h) {
		super.onMeasure(w, h);
		// If the first pass comes out wider than a positive maxWidth, the view is measured again
		// at exactly that width. For example, a cap of 150 turns a natural width of 180 into 150.
		if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth,
					MeasureSpec.EXACTLY), h);
		}
	}

	public int getIndex() {
		return mIndex;
	}

}
