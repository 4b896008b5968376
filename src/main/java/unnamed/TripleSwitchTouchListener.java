/*
 * Touch listener that routes each touch on a TripleSwitch to a single label, so that label's click
 * handling can fire. The yes label is chosen when visible, then the no label.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavavel.cxrate.view.TripleSwitch;

public final class TripleSwitchTouchListener implements View.OnTouchListener
{
	final TripleSwitch tripleSwitch;
	
	public TripleSwitchTouchListener(TripleSwitch tripleSwitch)
	{
		this.tripleSwitch = tripleSwitch;
	}

    public boolean onTouch(View view, MotionEvent event)
    {
        // The none label is the fallback and receives the event even when it is not visible.
        return (TripleSwitch.getYesLabel(this.tripleSwitch).getVisibility() == View.VISIBLE) ? 
        		TripleSwitch.getYesLabel(this.tripleSwitch).onTouchEvent(event) : 
                (TripleSwitch.getNoLabel(this.tripleSwitch).getVisibility() == View.VISIBLE) ?
                		TripleSwitch.getNoLabel(this.tripleSwitch).onTouchEvent(event) : 
                			TripleSwitch.getNoneLabel(this.tripleSwitch).onTouchEvent(event);
  }
}
