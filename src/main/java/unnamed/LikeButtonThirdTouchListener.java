/*
 * Touch listener that forwards every touch on its view to the LikeButton's onTouchEvent and
 * returns whether the button consumed it, giving that view the button's behaviour.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quavavel.cxrate.view.LikeButton;

public final class LikeButtonThirdTouchListener implements View.OnTouchListener
{
   final LikeButton button;
  
  public LikeButtonThirdTouchListener(LikeButton button)
  {
	  this.button = button;
   }
  
  public final boolean onTouch(View view, MotionEvent event)
  {
    return this.button.onTouchEvent(event);
  }
}
