/*
 * Three-state switch built from a horizontal scroll view holding a strip of five equal slots, each
 * one third of the switch wide, with a thumb in the middle slot. Scrolling the strip puts the
 * thumb in the right, centre or left third. The constructor reads the initial state and label
 * texts, and onFinishInflate binds the labels and scroll view. Each window focus change measures
 * the width, rebuilds the slots and applies the state, so the slots and segment sizes exist only
 * after the first focus change. Listener classes reach private fields through the static
 * accessors.
 */
package com.quavavel.cxrate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.State;
import com.quavavel.cxrate.R;

import unnamed.SlidingSwitchScrollListener;
import unnamed.SlidingSwitchTouchListener;

public class SlidingSwitch extends FrameLayout {
	private static final String tag = SlidingSwitch.class.getSimpleName();

	/**
	 * Null until set from XML or setState; it must be non-null by the first focus change, since
	 * updateState switches on it.
	 */
	private State state;
	private int width;
	/** full LL width/3 */
	private int segmentWidth;
	/** segmentWidth/2 */
	private int halfSegmentWidth;
	private CxHorizontalScrollView scrollView;
	private FrameLayout thumbContainer;
	private LinearLayout slotContainer;
	private LinearLayout contentLayout;
	private TextView firstSlot;
	private TextView centerView;
	private TextView fourthSlot;
	private TextView secondSlot;
	private TextView fifthSlot;

	private SlidingSwitch$OnStateChangeListener stateListener;

	/**
	 * One instance is attached to all five slots.
	 */
	private android.view.View.OnTouchListener slotTouchListener = new SlidingSwitchTouchListener(this);

	private CxHorizontalScrollView$OnScrollListener scrollChangeListener = new SlidingSwitchScrollListener(this);
	private TextView yesLabel;
	private TextView noLabel;
	private TextView noneLabel;
	private String textYes;
	private String textNo;
	private String textNone;

	// Accessors used by the touch and scroll listeners
	public static String getLogTag() {
		return tag;
	}

	/**
	 * Changes the field without restyling or scrolling; applyStateOf does both.
	 */
	public static void setStateOf(SlidingSwitch view, State state) {
		view.state = state;
	}

	public static State getStateOf(SlidingSwitch view) {
		return view.state;
	}

	public static SlidingSwitch$OnStateChangeListener getStateListenerOf(SlidingSwitch view) {
		return view.stateListener;
	}

	public static int getSegmentWidthOf(SlidingSwitch view) {
		return view.segmentWidth;
	}

	public static TextView getFirstSlotOf(SlidingSwitch view) {
		return view.firstSlot;
	}

	public static TextView getSecondSlotOf(SlidingSwitch view) {
		return view.secondSlot;
	}

	public static TextView getFourthSlotOf(SlidingSwitch view) {
		return view.fourthSlot;
	}

	public static TextView getFifthSlotOf(SlidingSwitch view) {
		return view.fifthSlot;
	}

	public static int getHalfSegmentWidthOf(SlidingSwitch view) {
		return view.halfSegmentWidth;
	}

	/**
	 * Runs updateState, so the slots must already be built by a focus change.
	 */
	public static void applyStateOf(SlidingSwitch view, State state) {
		view.updateState(state);
	}

	public SlidingSwitch(Context context) {
		this(context, null);
	}

	public SlidingSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingSwitch, defStyle, 0);
			if (state == null) {
				// state is still null here. The value indexes State.values(), so the default 2
				// picks the third declared constant, and an out-of-range XML value throws
				// ArrayIndexOutOfBoundsException.
				state = State.values()[a.getInt(0, 2)];
			}

			// Each label falls back to a string resource when its attribute is absent; without
			// attrs, all three texts and the state stay null.
			if (a.hasValue(1)) {
				textYes = a.getString(1);
			} else {
				textYes = getContext().getString(R.string.switch_default_yes);
			}

			if (a.hasValue(2)) {
				textNo = a.getString(2);
			} else {
				textNo = getContext().getString(R.string.switch_default_no);
			}

			if (a.hasValue(3)) {
				textNone = a.getString(3);
			} else {
				textNone = getContext().getString(R.string.switch_default_none);
			}

			a.recycle();
		}
		View.inflate(context, R.layout.view_sliding_switch, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		thumbContainer = (FrameLayout) findViewById(R.id.frameLayoutSlidingSwitchRoot);

		noLabel = (TextView) findViewById(R.id.textViewSlidingSwitchTextNo);
		noLabel.setText(textNo);

		noneLabel = (TextView) findViewById(R.id.textViewSlidingSwitchTextNone);
		noneLabel.setText(textNone);

		yesLabel = (TextView) findViewById(R.id.textViewSlidingSwitchTextYes);
		yesLabel.setText(textYes);

		slotContainer = (LinearLayout) findViewById(R.id.linearLayoutSlidingSwitchButtons);

		contentLayout = (LinearLayout) findViewById(R.id.linearLayourSlidingSwitchWrapper);

		scrollView = (CxHorizontalScrollView) findViewById(R.id.horizontalScrollViewSlidingSwitch);
		// Scroll position changes arrive through CxHorizontalScrollView at scrollChangeListener.
		scrollView.setOnScrollListener(scrollChangeListener);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs on every focus gain or loss, so the segments are remeasured and the slot views
		// replaced each time. Integer division truncates: width 301 gives segmentWidth 100 and
		// halfSegmentWidth 50.
		width = getWidth();
		Loger.i(tag, "WIDTH:" + width);
		segmentWidth = width / 3;
		halfSegmentWidth = segmentWidth / 2;

		buildSlots(segmentWidth, (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		// These are FrameLayout parameters pinning both views to this view's current height and
		// full width.
		scrollView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight()));
		contentLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight()));

		updateState(state);
	}

	/**
	 * Clears the strip and adds five views of the given width in order: blank transparent slots at
	 * 0, 1, 3 and 4 and the inflated thumb at 2. The strip is five segments wide against a
	 * three-segment viewport, leaving two segments of scroll range.
	 */
	private void buildSlots(int width, LayoutInflater inflater) {
		slotContainer.removeAllViews();

		for (int i = 0; i < 5; i++) {
			if (i == 0) {
				firstSlot = new TextView(getContext());
				firstSlot.setBackgroundResource(android.R.color.transparent);
				firstSlot.setText("");
				firstSlot.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
				firstSlot.setOnTouchListener(slotTouchListener);
				slotContainer.addView(firstSlot);
			}
			if (i == 1) {
				secondSlot = new TextView(getContext());
				secondSlot.setBackgroundResource(android.R.color.transparent);
				secondSlot.setText("");
				secondSlot.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
				secondSlot.setOnTouchListener(slotTouchListener);
				slotContainer.addView(secondSlot);
			}
			if (i == 2) {
				// The layout's root must be a TextView for this cast; it is inflated with no
				// parent, so its params are set here.
				centerView = (TextView) inflater.inflate(R.layout.view_sliding_switch_thumb, null);
				centerView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
				centerView.setOnTouchListener(slotTouchListener);
				slotContainer.addView(centerView);
			}
			if (i == 3) {
				fourthSlot = new TextView(getContext());
				fourthSlot.setBackgroundResource(android.R.color.transparent);
				fourthSlot.setText("");
				fourthSlot.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
				fourthSlot.setOnTouchListener(slotTouchListener);
				slotContainer.addView(fourthSlot);
			}
			if (i == 4) {
				fifthSlot = new TextView(getContext());
				fifthSlot.setBackgroundResource(android.R.color.transparent);
				fifthSlot.setText("");
				fifthSlot.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
				fifthSlot.setOnTouchListener(slotTouchListener);
				slotContainer.addView(fifthSlot);
			}
		}
	}

	/**
	 * Each case restores the text and colour of the two inactive labels, blanks the active state's
	 * own label, and moves its text into the thumb with a state-specific background. It then
	 * scrolls the thumb into place.
	 */
	private void updateState(State state) {
		switch (state) {
			case YES:
				noneLabel.setTextColor(getResources().getColor(R.color.color_32));
				noLabel.setTextColor(getResources().getColor(R.color.red));
				noneLabel.setText(textNone);
				noLabel.setText(textNo);
				yesLabel.setText("");
				centerView.setText(textYes);
				centerView.setTextColor(getResources().getColor(R.color.white));
				centerView.setBackgroundResource(R.drawable.selector_btn_check_smiley_good_bg_active);
				break;
			case NO:
				yesLabel.setTextColor(getResources().getColor(R.color.green));
				noneLabel.setTextColor(getResources().getColor(R.color.color_32));
				yesLabel.setText(textYes);
				noneLabel.setText(textNone);
				noLabel.setText("");
				centerView.setText(textNo);
				centerView.setTextColor(getResources().getColor(R.color.white));
				centerView.setBackgroundResource(R.drawable.selector_btn_check_smiley_bad_bg_active);
				break;
			case NONE:
				yesLabel.setTextColor(getResources().getColor(R.color.green));
				noLabel.setTextColor(getResources().getColor(R.color.red));
				yesLabel.setText(textYes);
				noLabel.setText(textNo);
				noneLabel.setText("");
				centerView.setText(textNone);
				centerView.setTextColor(getResources().getColor(R.color.white));
				centerView.setBackgroundResource(R.drawable.selector_btn_check_smiley_neutral_bg_active);
				break;
		}
		scrollThumb(state);
	}

	public String getTextNo() {
		return textNo;
	}

	/**
	 * Updates only the stored text; the labels and thumb change on the next updateState.
	 */
	public void setTextYes(String textYes) {
		this.textYes = textYes;
	}

	/**
	 * Updates only the stored text; the labels and thumb change on the next updateState.
	 */
	public void setTextNone(String textNone) {
		this.textNone = textNone;
	}

	public State getState() {
		return state;
	}

	/**
	 * Stores the state without restyling or scrolling; the next focus change or applyStateOf call
	 * shows it.
	 */
	public void setState(State state) {
		this.state = state;
	}

	/**
	 * YES scrolls to 0, NONE to one segment and NO to two. With segmentWidth 100, these give 0,
	 * 100 and 200, putting the thumb in the right, centre and left third. The value 150 stays only
	 * if none of these cases match.
	 */
	public void scrollThumb(State state) {
		Loger.i(tag, "scrollThumb:" + state);
		scrollView.setEnabled(false);
		int x = 150;
		switch (state) {
			case NO:
				x = segmentWidth * 2;
				break;
			case NONE:
				x = segmentWidth;
				break;
			case YES:
				x = 0;
				break;
		}
		Loger.i(tag, "########## INT, X:" + x + " :::: BW" + segmentWidth);
		scrollView.smoothScrollTo(x, 0);
		scrollView.setEnabled(true);
	}

	/**
	 * This class never calls the listener itself; it is read through the static getStateListenerOf
	 * accessor.
	 */
	public void setOnStateChangedListener(SlidingSwitch$OnStateChangeListener listener) {
		stateListener = listener;
	}
}
