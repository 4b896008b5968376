/*
 * AppRunnable that tells the CxRate login listener the login completed, doing nothing if no
 * listener is set.
 */
package unnamed;

import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.social.CxRate;

public final class LoginCompleteNotifier implements AppRunnable
{
	final com.quavavel.cxrate.social.CxRate rate;

    public LoginCompleteNotifier(CxRate rate)
    {
    	this.rate = rate;
    }

    public final void run()
    {
    	if (CxRate.getLoginListener(this.rate) != null) {
    		CxRate.getLoginListener(this.rate).onComplete();
    	}
    }

   /**
    * Arguments are ignored because completion carries no data.
    */
   public final void setArgs(Object args)
    {}
}
