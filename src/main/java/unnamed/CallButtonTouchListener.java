/*
 * Touch listener that hands every touch on the view it is set on to the CallButton's own
 * onTouchEvent, returning whether the button consumed it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavavel.cxrate.view.CallButton;

public final class CallButtonTouchListener implements View.OnTouchListener
{
	final CallButton button;

	public CallButtonTouchListener(CallButton button)
	{
		this.button = button;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		return this.button.onTouchEvent(event);
	}
}
