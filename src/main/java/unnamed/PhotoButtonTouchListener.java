/*
 * Touch listener that forwards every touch on its view to the PhotoButton's onTouchEvent and
 * returns whether the button consumed it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavavel.cxrate.view.PhotoButton;

public final class PhotoButtonTouchListener implements View.OnTouchListener
{
	final PhotoButton button;

	public PhotoButtonTouchListener(PhotoButton button)
	{
		this.button = button;
	}

	public boolean onTouch(View view, MotionEvent event)
	{
	    return this.button.onTouchEvent(event);
	}
}
