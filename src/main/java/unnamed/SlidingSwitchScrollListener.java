/*
 * Scroll listener that maps a SlidingSwitch's horizontal scroll position to a NO, NONE or YES
 * state. When the state changes, it is stored, applied to the switch's views and reported to the
 * state listener if one is set.
 */
package unnamed;

import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.State;
import com.quavavel.cxrate.view.CxHorizontalScrollView$OnScrollListener;
import com.quavavel.cxrate.view.SlidingSwitch;

public final class SlidingSwitchScrollListener  implements CxHorizontalScrollView$OnScrollListener
{
	final SlidingSwitch slidingSwitch;

	public SlidingSwitchScrollListener(SlidingSwitch slidingSwitch)
	{
		this.slidingSwitch = slidingSwitch;
	}

	public final void onScrollChanged(int left, int top, int oldLeft, int oldTop)
	{
		int x = 2 * SlidingSwitch.getSegmentWidthOf(this.slidingSwitch) - left;

		// With segment width 100 and half width 50, left 100 gives x 100, strictly between 50 and
		// 150, so NONE; left 160 gives x 40, at most 50, so NO; left 20 gives x 180, so YES.
		State state = ((x > SlidingSwitch.getHalfSegmentWidthOf(slidingSwitch))&
				(x < 3 * SlidingSwitch.getHalfSegmentWidthOf(slidingSwitch))) ? 
						State.NONE :
							(x <= SlidingSwitch.getHalfSegmentWidthOf(slidingSwitch)) ? 
									State.NO :
										State.YES;

		// Only a change of band updates and notifies, so scrolling within one band fires the
		// listener once.
		if (SlidingSwitch.getStateOf(this.slidingSwitch) != state)
		{
			Loger.i(SlidingSwitch.getLogTag(), "onScrollChanged : state = " + state);
			SlidingSwitch.setStateOf(this.slidingSwitch, state);
			SlidingSwitch.applyStateOf(this.slidingSwitch, SlidingSwitch.getStateOf(this.slidingSwitch));

			if (SlidingSwitch.getStateListenerOf(this.slidingSwitch) != null)
			{
				SlidingSwitch.getStateListenerOf(this.slidingSwitch).onStateChanged(this.slidingSwitch, 
						SlidingSwitch.getStateOf(this.slidingSwitch));
			}
		}
	}
}
