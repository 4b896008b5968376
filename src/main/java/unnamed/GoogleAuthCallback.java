package unnamed;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Bundle;

import com.quavavel.cxrate.development.Loger;
import com.quavavel.cxrate.social.CxRate;
import com.quavavel.cxrate.social.CxRate$LoginResult;

/**
 * Receives the Google token asked from AccountManager and hands it to the CxRate login. A refused
 * account reaches the login listener as GOOGLE_CANCEL, any other failure as IO_EXEPTION.
 */
public final class GoogleAuthCallback implements AccountManagerCallback<Bundle> {

	final CxRate rate;
	private final Context context;

	public GoogleAuthCallback(CxRate rate, Context context) {
		this.rate = rate;
		this.context = context;
	}

	@Override
	public void run(AccountManagerFuture<Bundle> future) {
		CxRate$LoginResult error;
		try {
			rate.onGetAuthToken(context, future.getResult());
			return;
		} catch (OperationCanceledException e) {
			error = CxRate$LoginResult.GOOGLE_CANCEL;
		} catch (Exception e) {
			Loger.e(CxRate.getLogTag(), "Google token: " + e);
			error = CxRate$LoginResult.IO_EXEPTION;
		}
		if (CxRate.getLoginListener(rate) != null) {
			CxRate.getLoginListener(rate).onError(error);
		}
	}
}
