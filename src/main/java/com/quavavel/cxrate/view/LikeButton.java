/*
 * Compound like button that shows either a zero-likes image or a like count with compound
 * drawables, plus a progress bar for pending work. The constructor loads the default and tick
 * drawables, reads an optional custom icon from XML, inflates the layout and calls onFinishInflate
 * itself to bind the children and attach three touch listeners. setCount picks the right-hand
 * drawable and the visible view, animatedShowCount adds a fade-in, and showProgress and
 * hideProgress toggle the spinner. Listener classes reach the private views through the static
 * accessors.
 */
package com.quavavel.cxrate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;

import unnamed.LikeButtonAnimationListener;
import unnamed.LikeButtonSecondTouchListener;
import unnamed.LikeButtonThirdTouchListener;
import unnamed.LikeButtonTouchListener;

public class LikeButton extends FrameLayout {
	private static final String tag = LikeButton.class.getSimpleName();
	private Drawable customIcon;
	private Drawable defaultIcon;
	private Drawable tickIcon;
	private TextView countView;
	private ImageView iconView;
	private ProgressBar progressBar;
	/**
	 * Records isUserLike from the last setCount call; tickVisible reads it back.
	 */
	private boolean tickShown;

	// Accessors used by the touch and animation listeners
	public static ProgressBar getProgressBar(LikeButton button) {
		return button.progressBar;
	}

	public static TextView getCountView(LikeButton button) {
		return button.countView;
	}

	public static ImageView getIconView(LikeButton button) {
		return button.iconView;
	}

	public LikeButton(Context context) {
		this(context, null);
	}

	public LikeButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LikeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		defaultIcon = context.getResources().getDrawable(R.drawable.button_drawable_stub);
		tickIcon = context.getResources().getDrawable(R.drawable.ic_tick);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LikeButton, defStyle, 0);
			// customIcon is still null here, so the first styleable attribute supplies it whenever
			// present.
			if (customIcon == null) {
				customIcon = a.getDrawable(0);
			}
			a.recycle();
		}
		View.inflate(context, R.layout.view_like_button, this);
		onFinishInflate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		iconView = (ImageView) findViewById(R.id.likeButtonImageViewZeroLikes);
		countView = (TextView) findViewById(R.id.likeButtonTextView);
		// Clears layout-defined drawables and hides the count until setCount shows it.
		countView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		countView.setTypeface(AppResources.typeFaceRobotoBold);
		countView.setVisibility(View.INVISIBLE);

		// A custom icon becomes the right-hand drawable of the count and the zero-likes image.
		if (customIcon != null) {
			countView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, customIcon, null);
			iconView.setImageDrawable(customIcon);
		}

		progressBar = (ProgressBar) findViewById(R.id.likeButtonProgressBar);
		progressBar.setVisibility(View.GONE);

		countView.setOnTouchListener(new LikeButtonTouchListener(this));
		progressBar.setOnTouchListener(new LikeButtonSecondTouchListener(this));
		iconView.setOnTouchListener(new LikeButtonThirdTouchListener(this));
	}

	public boolean tickVisible() {
		return tickShown;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * The right-hand drawable starts as defaultIcon and, for a positive count, becomes tickIcon if
	 * the user liked, else customIcon if one exists. For example, count 5 with isUserLike true
	 * shows "5" with the tick. Count 0 shows the image and empty text, though tickShown still
	 * records isUserLike.
	 */
	public void setCount(int count, boolean isUserLike) {
		Drawable d = defaultIcon;
		tickShown = isUserLike;
		if ((count) > 0) {
			if (isUserLike) {
				d = tickIcon;
			} else {
				if (customIcon != null) {
					d = customIcon;
				}
			}
			iconView.setVisibility(View.GONE);
			countView.setText(count + "");
			countView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.VISIBLE);
			countView.setText("");
			countView.setVisibility(View.VISIBLE);
		}
		if (d != null) {
			countView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, d, null);
		} else {
			countView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, defaultIcon, null);
		}
	}

	/**
	 * Renders the state first, then fades in over 300 ms: the image for a count of exactly 0, the
	 * count text for any other value.
	 */
	public void animatedShowCount(final int count, final boolean tick) {
		setCount(count, tick);

		AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
		a.setDuration(300);
		a.setAnimationListener(new LikeButtonAnimationListener(this, count));

		if (count == 0) {
			iconView.startAnimation(a);
		} else {
			countView.startAnimation(a);
		}
	}

	/**
	 * Blanks the count and sets defaultIcon on both sides; hideProgress does not restore them, a
	 * later setCount does.
	 */
	public void showProgress() {
		countView.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, defaultIcon, null);
		countView.setText("");

		iconView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}
}
