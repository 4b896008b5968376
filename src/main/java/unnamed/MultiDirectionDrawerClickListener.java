/*
 * Click listener for a MultiDirectionSlidingDrawer's handle. A locked drawer ignores the click;
 * otherwise the drawer is toggled with animation when animation is enabled or instantly when it is
 * not.
 */
package unnamed;

import android.view.View;

import com.quavavel.cxrate.view.slidingdrawer.MultiDirectionSlidingDrawer;

public final class MultiDirectionDrawerClickListener implements View.OnClickListener {
				final MultiDirectionSlidingDrawer drawer;
				
				private MultiDirectionDrawerClickListener(MultiDirectionSlidingDrawer drawer) {
					this.drawer = drawer;
				}

				/**
				 * The byte parameter only distinguishes this public constructor from the private
				 * one; its value is unused.
				 */
				public MultiDirectionDrawerClickListener(MultiDirectionSlidingDrawer drawer, byte ignored) {
					this(drawer);
				}
			

                public final void onClick(View v)
                {
                  if (!MultiDirectionSlidingDrawer.isLocked(drawer))
                  {
                    if (MultiDirectionSlidingDrawer.isAnimationEnabled(drawer)) {
                    	drawer.animateToggle();
                    } else
                    	drawer.toggle();
                  }
                }
              }
