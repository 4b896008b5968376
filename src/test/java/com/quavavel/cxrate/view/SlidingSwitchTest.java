/*
 * Checks that a touch on the first slot of a SlidingSwitch set to "none" moves it to NO. The view
 * is built from an attribute set rather than inflated, so onFinishInflate is called by hand before
 * it is laid out at 300 by 60 px in an activity. After a second of looper time, both getState and
 * the state change listener must report NO.
 */
package com.quavavel.cxrate.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.emums.State;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SlidingSwitchTest {

    @Test
    public void touchOnAnOuterSlotSlidesTheSwitchToThatState() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        SlidingSwitch slidingSwitch = new SlidingSwitch(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.state, "none").build());
        // What the layout inflater calls once it has built the view.
        slidingSwitch.onFinishInflate();
        // A fixed size gives the slots a measured width to slide across.
        activity.setContentView(slidingSwitch, new FrameLayout.LayoutParams(300, 60));
        // A one-element array lets the anonymous listener store the state it hears.
        final State[] heard = {null};
        slidingSwitch.setOnStateChangedListener(new SlidingSwitch$OnStateChangeListener() {
            public void onStateChanged(SlidingSwitch view, State state) { heard[0] = state; }
        });
        // The activity is made visible and focused, so layout has run before the touch.
        controller.start().resume().visible().windowFocusChanged(true);
        ShadowLooper.idleMainLooper();

        ViewGroup slots = (ViewGroup) slidingSwitch.findViewById(R.id.linearLayoutSlidingSwitchButtons);
        // A single ACTION_DOWN at (10, 10) lands inside the first slot; no ACTION_UP follows.
        slots.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // One second of main-looper time lets the slide finish before the state is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(State.NO, slidingSwitch.getState());
        assertEquals(State.NO, heard[0]);
    }
}
