package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavavel.cxrate.view.MapButton;

/**
 * Sends touches to the map button's own handler, whose result is returned.
 */
public final class MapButtonTouchListener implements View.OnTouchListener
{
	final MapButton button;
	
	public MapButtonTouchListener(MapButton button)
	{
	this.button = button;
	}
	
      public boolean onTouch(View view, MotionEvent event)
      {
        return this.button.onTouchEvent(event);
      }
}
