package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for GoogleAuthUtil of Google Play services, for this app's build and runs. Sign-in is a
 * service this project does not rebuild: getToken gives a token made here for a Google account on
 * the device, the same one again for the same account and scope, as the token cache does. Nothing
 * goes to Google.
 */
public final class GoogleAuthUtil {

	private static final Map<String, String> tokens = new HashMap<String, String>();

	public static synchronized String getToken(Context context, String accountName, String scope)
			throws IOException, GoogleAuthException {
		boolean onDevice = false;
		for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
			onDevice |= account.name.equals(accountName);
		}
		if (!onDevice) {
			throw new GoogleAuthException("BadUsername");
		}
		String key = accountName + " " + scope;
		if (!tokens.containsKey(key)) {
			tokens.put(key, UUID.randomUUID().toString());
		}
		return tokens.get(key);
	}
}
