/*
 * Touch listener for a SlidingSwitch's slot views that scrolls the thumb to the state tied to the
 * touched slot: first gives NO, second and fourth give NONE, fifth gives YES. Any other view
 * leaves the switch alone. There is no action filter, so every event on a slot, down, move or up,
 * calls scrollThumb again.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.emums.State;
import com.quavavel.cxrate.view.SlidingSwitch;

public final class SlidingSwitchTouchListener implements View.OnTouchListener
{
	public SlidingSwitchTouchListener(SlidingSwitch slidingSwitch) {
		this.slidingSwitch=slidingSwitch;
	}
	
	final SlidingSwitch slidingSwitch;
	
	public boolean onTouch(View view, MotionEvent event)
	{
		if (view == SlidingSwitch.getFirstSlotOf(this.slidingSwitch))
		{
			Loger.i(SlidingSwitch.getLogTag(), "v0 intX= ");
			slidingSwitch.scrollThumb(State.NO);
		}

		if (view == SlidingSwitch.getSecondSlotOf(this.slidingSwitch))
		{
			Loger.i(SlidingSwitch.getLogTag(), "v1 intX= ");
			slidingSwitch.scrollThumb(State.NONE);
		}
		if (view == SlidingSwitch.getFourthSlotOf(this.slidingSwitch))
		{
			Loger.i(SlidingSwitch.getLogTag(), "v3 intX= ");
			slidingSwitch.scrollThumb(State.NONE);
		}
		if (view == SlidingSwitch.getFifthSlotOf(this.slidingSwitch))
		{
			Loger.i(SlidingSwitch.getLogTag(), "v4 intX= ");
			slidingSwitch.scrollThumb(State.YES);
		}

		// Returning false leaves the event unconsumed, so the slot's own touch handling still
		// runs.
		return false;
	}
}
