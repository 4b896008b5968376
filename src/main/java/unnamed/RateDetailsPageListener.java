/*
 * Records which rate-details tab is selected by storing the ViewPager page index in the activity's
 * rateDetailsTabPositon field. Scroll progress and scroll state changes are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.quavavel.cxrate.activities.ViewFlipperActivity;

public final class RateDetailsPageListener implements ViewPager.OnPageChangeListener {

    final ViewFlipperActivity activity;

    public RateDetailsPageListener(ViewFlipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager passes the zero-based index of the newly selected page.
        activity.rateDetailsTabPositon = position;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public void onPageScrollStateChanged(int state) {}
}
