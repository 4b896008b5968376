/*
 * Lays out a handle and a content view, found by the ids given in the XML attributes, and slides
 * them together along one axis between an open and a closed position. A touch that goes down on
 * the handle is intercepted, and dragging moves both views by offsetting them. On release the
 * touch becomes either a click or an animation to the nearer end. Animation runs as MSG_ANIMATE
 * messages on the handler, one step per message, 16 ms apart. While tracking or animating is set,
 * onLayout does nothing, so layout passes don't undo the offsets; expanded changes only through
 * setExpanded, which notifies the listeners.
 */
package com.quavavel.cxrate.view.slidingdrawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.quavavel.cxrate.R;

import unnamed.MultiDirectionDrawerClickListener;
import unnamed.MultiDirectionDrawerHandler;

/**
 * A handle and a content view. Closed, only the handle shows, at the edge the direction starts
 * from (bottom for bottomToTop); open, the content fills the drawer behind the handle. The handle
 * is dragged or tapped to open and close it. A disabled drawer is locked.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {

	public interface OnDrawerOpenListener {
		public void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		public void onDrawerClosed();
	}

	/**
	 * Told where a touch on the handle went down, in the drawer's coordinates.
	 */
	public interface TouchHandlerLestener {
		public void onTouchHandler(float x, float y);
	}

	/**
	 * The message code of each animation step. Calling removeMessages with it cancels a pending
	 * step, so only one chain of steps runs at a time.
	 */
	private static final int MSG_ANIMATE = 1000;
	private static final int ANIMATION_FRAME_MS = 16;
	/**
	 * Each animation moves a tenth of the full travel per step; for a travel of 720 px that is 72
	 * px, about ten steps of 16 ms.
	 */
	private static final int ANIMATION_FRAMES = 10;

	private final int handleId;
	private final int contentId;
	private final boolean vertical;
	/** The handle starts from the top or left edge. */
	private final boolean inverted;
	private final int topOffset;
	private final int bottomOffset;
	private final boolean allowSingleTap;
	private final boolean animateOnClick;
	private final int touchSlop;
	/**
	 * Receives the MSG_ANIMATE messages that startAnimation and doAnimation send.
	 */
	private final Handler handler = new MultiDirectionDrawerHandler(this, (byte) 0);

	private View handle;
	private View content;
	private boolean expanded;
	private boolean tracking;
	private boolean animating;
	/**
	 * The finger's coordinate along the axis at ACTION_DOWN; at ACTION_UP it is compared against
	 * touchSlop to tell a tap from a drag.
	 */
	private int touchDown;
	/**
	 * The finger's offset from the handle's leading edge, kept so a drag moves the handle without
	 * a jump: with the handle at 740 and the finger at 760 the offset is 20, and a move to 500
	 * places the handle at 480.
	 */
	private int touchDelta;
	private int animationTarget;
	private int animationStep;

	private OnDrawerOpenListener openListener;
	private OnDrawerCloseListener closeListener;
	private TouchHandlerLestener touchHandlerListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
		handleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
		contentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
		// bottomToTop 0, topToBottom 1, rightToLeft 2, leftToRight 3
		int direction = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, 0);
		// Direction 0 or 1 is vertical, and 1 or 3 is inverted; so 3 (leftToRight) gives a
		// horizontal drawer whose handle sits at the left edge when closed.
		vertical = direction < 2;
		inverted = direction % 2 == 1;
		topOffset = a.getDimensionPixelSize(R.styleable.MultiDirectionSlidingDrawer_topOffset, 0);
		bottomOffset = a.getDimensionPixelSize(R.styleable.MultiDirectionSlidingDrawer_bottomOffset, 0);
		allowSingleTap = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_allowSingleTap, true);
		animateOnClick = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
		a.recycle();
		// A release that moved less than this along the axis counts as a tap.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * A disabled drawer ignores touches, because onInterceptTouchEvent returns false for it.
	 */
	public static boolean isLocked(MultiDirectionSlidingDrawer drawer) {
		return !drawer.isEnabled();
	}

	public static boolean isAnimationEnabled(MultiDirectionSlidingDrawer drawer) {
		return drawer.animateOnClick;
	}

	/**
	 * Runs one animation step for code outside the class; doAnimation posts the next message
	 * itself until the target is reached.
	 */
	public static void onAnimationTick(MultiDirectionSlidingDrawer drawer) {
		drawer.doAnimation();
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		openListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		closeListener = listener;
	}

	public void setOnTouchHandlerListener(TouchHandlerLestener listener) {
		touchHandlerListener = listener;
	}

	public boolean isOpened() {
		return expanded;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both ids must name descendants; otherwise findViewById returns null and the next line
		// throws.
		handle = findViewById(handleId);
		handle.setOnClickListener(new MultiDirectionDrawerClickListener(this, (byte) 0));
		content = findViewById(contentId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The handle is measured against the drawer's own specs. The content then gets exactly the
		// space that the handle and topOffset leave along the axis; for example, height 800,
		// handle 60 and topOffset 20 give content 720 px tall.
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if (vertical) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height - handle.getMeasuredHeight() - topOffset, MeasureSpec.EXACTLY));
		} else {
			content.measure(MeasureSpec.makeMeasureSpec(width - handle.getMeasuredWidth() - topOffset, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// moveHandle shifts the children by offsets, and a layout pass here would put them back at
		// the open or closed place in the middle of a gesture.
		if (tracking || animating) {
			return;
		}
		int position = expanded ? openPosition() : closedPosition();
		int handleWidth = handle.getMeasuredWidth();
		int handleHeight = handle.getMeasuredHeight();
		int contentWidth = content.getMeasuredWidth();
		int contentHeight = content.getMeasuredHeight();
		if (vertical) {
			// The handle is centred across the axis. The content lies after it, or before it when
			// inverted, so when closed the content sits beyond the drawer's edge.
			int left = (getWidth() - handleWidth) / 2;
			handle.layout(left, position, left + handleWidth, position + handleHeight);
			int top = inverted ? position - contentHeight : position + handleHeight;
			content.layout(0, top, contentWidth, top + contentHeight);
		} else {
			int top = (getHeight() - handleHeight) / 2;
			handle.layout(position, top, position + handleWidth, top + handleHeight);
			int left = inverted ? position - contentWidth : position + handleWidth;
			content.layout(left, 0, left + contentWidth, contentHeight);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (isLocked(this) || animating) {
			return false;
		}
		Rect frame = new Rect();
		handle.getHitRect(frame);
		// Touches outside the handle pass to the children unless a drag is already under way.
		if (!tracking && !frame.contains((int) event.getX(), (int) event.getY())) {
			return false;
		}
		// Returning true takes the gesture from the children, so the rest of it goes to
		// onTouchEvent; the handle's click then comes only from the performClick on a tap.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			tracking = true;
			handle.setPressed(true);
			touchDown = coordinate(event);
			touchDelta = touchDown - position();
			if (touchHandlerListener != null) {
				touchHandlerListener.onTouchHandler(event.getX(), event.getY());
			}
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (tracking) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					moveHandle(coordinate(event) - touchDelta);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					tracking = false;
					handle.setPressed(false);
					// ACTION_CANCEL never counts as a tap. A tap needs allowSingleTap and less
					// than touchSlop of travel since ACTION_DOWN.
					if (event.getAction() == MotionEvent.ACTION_UP && allowSingleTap
							&& Math.abs(coordinate(event) - touchDown) < touchSlop) {
						handle.performClick();
					} else if (Math.abs(position() - openPosition()) < Math.abs(position() - closedPosition())) {
						animateOpen();
					} else {
						animateClose();
					}
					break;
			}
		}
		// After a release that starts an animation, tracking is false but animating is set, so the
		// event is still reported as handled.
		return tracking || animating || super.onTouchEvent(event);
	}

	/**
	 * Jumps without animation. Pending steps are dropped first, so a running animation can't move
	 * the handle back afterwards.
	 */
	public void toggle() {
		handler.removeMessages(MSG_ANIMATE);
		animating = false;
		moveHandle(expanded ? closedPosition() : openPosition());
		setExpanded(!expanded);
	}

	public void animateToggle() {
		if (expanded) {
			animateClose();
		} else {
			animateOpen();
		}
	}

	public void animateOpen() {
		startAnimation(openPosition());
	}

	public void animateClose() {
		startAnimation(closedPosition());
	}

	private void startAnimation(int target) {
		animating = true;
		animationTarget = target;
		// The step is a tenth of the whole travel, at least 1, whatever distance is left, so a
		// half-dragged drawer finishes in about five steps.
		animationStep = Math.max(1, Math.abs(openPosition() - closedPosition()) / ANIMATION_FRAMES);
		handler.removeMessages(MSG_ANIMATE);
		handler.sendEmptyMessage(MSG_ANIMATE);
	}

	private void doAnimation() {
		int position = position();
		// Within one step of the target, the handle snaps to it and the animation ends. For
		// example, with open at 0, closed at 500 and a step of 50, the handle goes 450, 400 … 50,
		// and the tenth message lands it on 0.
		if (Math.abs(animationTarget - position) <= animationStep) {
			moveHandle(animationTarget);
			animating = false;
			// The drawer counts as open only when the target is the open position.
			setExpanded(animationTarget == openPosition());
		} else {
			moveHandle(position + (animationTarget > position ? animationStep : -animationStep));
			handler.sendEmptyMessageDelayed(MSG_ANIMATE, ANIMATION_FRAME_MS);
		}
	}

	/**
	 * Listeners fire only on a real change, so animateOpen on a drawer that is already open
	 * notifies no one.
	 */
	private void setExpanded(boolean expanded) {
		if (this.expanded == expanded) {
			return;
		}
		this.expanded = expanded;
		if (expanded && openListener != null) {
			openListener.onDrawerOpened();
		}
		if (!expanded && closeListener != null) {
			closeListener.onDrawerClosed();
		}
	}

	/** Where the handle is along the direction's axis. */
	private int position() {
		return vertical ? handle.getTop() : handle.getLeft();
	}

	private int coordinate(MotionEvent event) {
		return (int) (vertical ? event.getY() : event.getX());
	}

	/**
	 * Open and closed positions are the handle's leading edge along the axis. For a vertical
	 * drawer with height 800, handle 60, topOffset 20 and bottomOffset 0, a non-inverted drawer
	 * opens at 20 and closes at 740; an inverted one opens at 720 and closes at 0.
	 */
	private int openPosition() {
		int size = vertical ? getHeight() : getWidth();
		int handleSize = vertical ? handle.getMeasuredHeight() : handle.getMeasuredWidth();
		return inverted ? size - handleSize - topOffset : topOffset;
	}

	private int closedPosition() {
		int size = vertical ? getHeight() : getWidth();
		int handleSize = vertical ? handle.getMeasuredHeight() : handle.getMeasuredWidth();
		// bottomOffset pushes the closed handle that far past the drawer's edge.
		return inverted ? -bottomOffset : size - handleSize + bottomOffset;
	}

	/** Moves handle and content together, kept between the open and closed places. */
	private void moveHandle(int position) {
		int open = openPosition();
		int closed = closedPosition();
		// Clamps between the two ends in either order, since an inverted drawer's open position is
		// larger than its closed one; with ends at 20 and 740, a request for 900 stops at 740.
		position = Math.max(Math.min(open, closed), Math.min(Math.max(open, closed), position));
		// The move is a shift from the handle's current place, applied to both children so the
		// content stays attached to the handle.
		int delta = position - position();
		if (vertical) {
			handle.offsetTopAndBottom(delta);
			content.offsetTopAndBottom(delta);
		} else {
			handle.offsetLeftAndRight(delta);
			content.offsetLeftAndRight(delta);
		}
		invalidate();
	}
}
