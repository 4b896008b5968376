/*
 * Drives the LikeButton's views around an animation: the progress bar hides when the animation
 * starts, and at the end the mode picks which views become visible. Repeats are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.quavavel.cxrate.view.LikeButton;

public final class LikeButtonAnimationListener implements Animation.AnimationListener
{
  private final int mode;
 final com.quavavel.cxrate.view.LikeButton button;

  public LikeButtonAnimationListener(LikeButton button, int mode)
  {
	  this.button = button;
    this.mode = mode;
  }

  public final void onAnimationEnd(Animation animation)
  {
    // mode 0 brings the icon back, any other mode shows the count instead of it
    if (this.mode == 0) {
      // 0 is View.VISIBLE; in this mode the count view's visibility is left as it was.
      LikeButton.getIconView(this.button).setVisibility(0);
    }
    else
    {
    	 LikeButton.getCountView(this.button).setVisibility(0);
      LikeButton.getIconView(this.button).setVisibility(View.GONE);
    }
  }

  public final void onAnimationRepeat(Animation animation)
  {}

  public final void onAnimationStart(Animation animation)
  {
	  // Hiding the progress bar on start means it is gone before the animated content appears.
	  LikeButton.getProgressBar(this.button).setVisibility(View.GONE);
  }
}
