/*
 * Handler that advances a MultiDirectionSlidingDrawer's animation: each message with code 1000
 * calls the drawer's animation tick on this handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.quavavel.cxrate.view.slidingdrawer.MultiDirectionSlidingDrawer;

 public  final class MultiDirectionDrawerHandler extends Handler {
				/**
				 * The no-argument Handler constructor binds to the creating thread's Looper, so
				 * ticks run on that thread.
				 */
				private MultiDirectionDrawerHandler(final MultiDirectionSlidingDrawer drawer) 
				{
					super();
					this.drawer = drawer;
				}

				public MultiDirectionDrawerHandler(final MultiDirectionSlidingDrawer drawer, byte ignored)
				{
					this(drawer);
				}
				final MultiDirectionSlidingDrawer drawer;
				
				public final void handleMessage(Message m)
				{
				  switch (m.what)
				  {
				  // Other codes are dropped without reaching the base Handler.
				  default:
				    break;
				  case 1000:
					MultiDirectionSlidingDrawer.onAnimationTick(this.drawer);
				    break;
				  }
				}
			}
