/*
 * AppRunnable that reports a failed CxRate login to the login listener. setArgs supplies the
 * ResultReason and run maps it: BAD_REQUEST and PARSING_ERROR both become CX_ERROR, IO_EXEPTION
 * stays IO_EXEPTION, and any other reason reports nothing.
 */
package unnamed;

import com.quavavel.cxrate.components.AppRunnable;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.social.CxRate;
import com.quavavel.cxrate.social.CxRate$LoginResult;

	public final class LoginErrorNotifier implements AppRunnable
	{
		final com.quavavel.cxrate.social.CxRate rate;

	private ResultReason reason;
	public LoginErrorNotifier(final CxRate rate)
	{
		this.rate = rate;
	}

	public final void run()
		{
			// setArgs must have stored a ResultReason before run, since switching on a null enum
			// throws NullPointerException.
			switch (this.reason)
			{
			case BAD_REQUEST:
				if (CxRate.getLoginListener(this.rate) != null) {
					CxRate.getLoginListener(this.rate).onError(CxRate$LoginResult.CX_ERROR);
				}
				break;
			case PARSING_ERROR:
				if (CxRate.getLoginListener(this.rate) != null) {
					CxRate.getLoginListener(this.rate).onError(CxRate$LoginResult.CX_ERROR);
				}
				break;
			case IO_EXEPTION:
				if (CxRate.getLoginListener(this.rate) != null) {
					CxRate.getLoginListener(this.rate).onError(CxRate$LoginResult.IO_EXEPTION);
				}
			}
		}

	public final void setArgs(Object args)
		{
			// Arguments of any other type are ignored, keeping whichever reason was stored before.
			if ((args instanceof ResultReason)) {
				this.reason = ((ResultReason)args);
			}
		}
	}
