/*
 * Compound map button that shows a marker image and a formatted distance; drawables, text colour,
 * distance and clickability can come from XML attributes. The constructor loads default resources,
 * overrides them from the attributes, inflates the layout and calls onFinishInflate. That call
 * binds the children, applies colour and typeface, renders the distance, and attaches or clears
 * the shared touch listener. One class-wide hardware-location flag feeds the distance formatting
 * of every instance.
 */
package com.quavavel.cxrate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.R;

import unnamed.MapButtonTouchListener;

public class MapButton extends FrameLayout {
	private static final String tag = MapButton.class.getSimpleName();

	/**
	 * Static, so it affects every button; a shown button keeps its text until its distance is
	 * rendered again.
	 */
	public static void setHasHardwareLocation(boolean hasHardwareLocation) {
		MapButton.hasHardwareLocation = hasHardwareLocation;
	}

	private ImageView iconView;
	private TextView distanceView;
	private LinearLayout container;

	private static boolean hasHardwareLocation = false;

	private float distance;
	/**
	 * Defaults to true from XML, but a button built in code keeps false and gets no touch
	 * listener.
	 */
	private boolean clickable;

	private Drawable noDistanceIcon;
	private Drawable iconDrawable;
	private int iconColor;

	private android.view.View.OnTouchListener touchListener = new MapButtonTouchListener(this);

	public MapButton(Context context) {
		this(context, null);
	}

	public MapButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		noDistanceIcon = context.getResources().getDrawable(R.drawable.locators_off_dark);
		iconDrawable = context.getResources().getDrawable(R.drawable.map_marker);
		iconColor = context.getResources().getColor(R.color.color_7);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MapButton, defStyle, 0);
			// Attribute indices: 0 clickable, 1 distance, 2 marker drawable, 3 no-distance
			// drawable, 4 text colour.
			distance = a.getFloat(1, 0);

			Drawable d = a.getDrawable(3);
			clickable = a.getBoolean(0, true);
			if (d != null) {
				noDistanceIcon = d;
			}
			d = a.getDrawable(2);
			if (d != null) {
				iconDrawable = d;
			}
			// -1 marks an absent colour, so an explicit opaque white, whose int value is also -1,
			// leaves color_7 in place.
			int c = a.getColor(4, -1);
			if (c != -1) {
				iconColor = c;
			}

			a.recycle();
		}
		View.inflate(context, R.layout.view_map_button, this);
		onFinishInflate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.imageViewMapButtonMarker);
		iconView.setImageDrawable(iconDrawable);

		distanceView = (TextView) findViewById(R.id.textViewMapButtonDistance);
		distanceView.setTextColor(iconColor);
		distanceView.setTypeface(AppResources.typeFaceRobotoBold);
		showDistance(distance);

		container = (LinearLayout) findViewById(R.id.linearLayoutMapButtonRoot);

		// clickable controls both clickability and whether touchListener is attached.
		iconView.setClickable(clickable);
		distanceView.setClickable(clickable);
		distanceView.setClickable(clickable);
		container.setClickable(clickable);

		Loger.i(tag, "isClicable=" + clickable);

		if (clickable) {
			iconView.setOnTouchListener(touchListener);
			distanceView.setOnTouchListener(touchListener);
			distanceView.setOnTouchListener(touchListener);
			container.setOnTouchListener(touchListener);
		} else {
			iconView.setOnTouchListener(null);
			distanceView.setOnTouchListener(null);
			distanceView.setOnTouchListener(null);
			container.setOnTouchListener(null);
		}
	}

	/**
	 * Text comes from Utils.getFormattedDistance with the static flag. Exactly -1 adds the
	 * no-distance icon on the left; any other value, such as 0 or 1250.5, shows text only.
	 */
	private void showDistance(float distance) {
		distanceView.setText(Utils.getFormattedDistance(distance, hasHardwareLocation));
		if (distance == -1) {
			distanceView.setCompoundDrawablesWithIntrinsicBounds(noDistanceIcon, null, null, null);
		} else {
			distanceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	/**
	 * Changes only the left drawable; the text and stored distance stay, and the next setDistance
	 * overrides this.
	 */
	public void setIsDistanceExist(boolean isDistanceExist) {
		if (isDistanceExist) {
			distanceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			distanceView.setCompoundDrawablesWithIntrinsicBounds(noDistanceIcon, null, null, null);
		}
	}

	public void setTypeFace(Typeface typeface) {
		distanceView.setTypeface(typeface);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
		showDistance(distance);
	}
}
