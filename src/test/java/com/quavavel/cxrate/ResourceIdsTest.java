package com.quavavel.cxrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.quavavel.cxrate.view.CxHorizontalScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers written in the code reach the resources they name. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void numbersInTheCodeInflateTheNamedViews() {
        assertEquals(2130903130, R.layout.view_sliding_switch);
        assertEquals(2131100039, R.id.horizontalScrollViewSlidingSwitch);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // SlidingSwitch inflates its layout and looks its scroll view up by these numbers.
        View.inflate(parent.getContext(), 2130903130, parent);
        assertTrue(parent.findViewById(2131100039) instanceof CxHorizontalScrollView);
    }
}
