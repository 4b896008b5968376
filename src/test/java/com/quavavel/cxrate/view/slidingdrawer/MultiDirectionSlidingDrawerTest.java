/*
 * Drives a MultiDirectionSlidingDrawer under Robolectric with synthetic touches, then checks where
 * the handle and content end up and which listeners fire, in what order. The drawer is built from
 * an attribute set that names its handle and content by id. Its children get exactly those ids,
 * and onFinishInflate is called by hand because no inflater builds this drawer. The main looper is
 * idled after each gesture so the open and close animations finish before positions are asserted.
 */
package com.quavavel.cxrate.view.slidingdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavavel.cxrate.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MultiDirectionSlidingDrawerTest {

    @Test
    public void tapOnHandleOpensAndDragDownClosesTheDrawer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The handle and content attributes name child views by id; the two views added below
        // carry exactly these ids.
        MultiDirectionSlidingDrawer drawer = new MultiDirectionSlidingDrawer(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.handle, "@id/idTabsLayout").addAttribute(R.attr.content, "@id/idCenterPhotoPager").build());
        View handle = new View(activity);
        handle.setId(R.id.idTabsLayout);
        // The handle is 50 px tall. With the 400 px drawer height set below, the closed handle
        // sits at 400 - 50 = 350.
        drawer.addView(handle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        View content = new View(activity);
        content.setId(R.id.idCenterPhotoPager);
        drawer.addView(content);
        // What the layout inflater calls once it has built the children.
        drawer.onFinishInflate();
        // Every listener appends to this one list, so the final assertion checks both which
        // callbacks fired and their order.
        final List<String> heard = new ArrayList<String>();
        drawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
            public void onDrawerOpened() { heard.add("opened"); }
        });
        drawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
            public void onDrawerClosed() { heard.add("closed"); }
        });
        drawer.setOnTouchHandlerListener(new MultiDirectionSlidingDrawer.TouchHandlerLestener() {
            public void onTouchHandler(float x, float y) { heard.add("handle " + (int) y); }
        });
        // Fixing the drawer at 300 x 400 px makes the pixel positions asserted below exact.
        activity.setContentView(drawer, new FrameLayout.LayoutParams(300, 400));
        ShadowLooper.idleMainLooper();
        assertEquals(350, handle.getTop());

        // A down and an up at y 360, inside the closed handle's band from 350 to 400 and with no
        // move between them, is a tap and opens the drawer.
        touch(drawer, MotionEvent.ACTION_DOWN, 360);
        touch(drawer, MotionEvent.ACTION_UP, 360);
        // Advancing the looper a second lets the open animation complete. The handle then rests at
        // the top, and the content starts right below it at 50.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(drawer.isOpened());
        assertEquals(0, handle.getTop());
        assertEquals(50, content.getTop());

        // The down at y 10 grabs the open handle (0 to 50), and dragging to 300 before release
        // closes the drawer back to 350.
        touch(drawer, MotionEvent.ACTION_DOWN, 10);
        touch(drawer, MotionEvent.ACTION_MOVE, 300);
        touch(drawer, MotionEvent.ACTION_UP, 300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(drawer.isOpened());
        assertEquals(350, handle.getTop());
        // Each handle touch is reported with its y cut to an int, ahead of the opened or closed
        // callback of that same gesture.
        assertEquals("[handle 360, opened, handle 10, closed]", heard.toString());
    }

    /**
     * Sends one event with down and event time 0, x fixed at 100 (inside the 300 px width) and no
     * meta state, through the drawer's own dispatchTouchEvent.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }
}
