package app.core;

import android.accounts.Account;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * The request an AccountResponse sends to its bound authenticator.
 */
public final class AccountHelper {

    private AccountHelper() {}

    /** Asks the authenticator to confirm the account's credentials; it answers through the response. */
    public static void handle(AccountResponse response, Account account, Bundle options) throws RemoteException {
        // The response itself is passed as the authenticator's callback, so the answer comes back
        // through its onResult or onError.
        response.authenticator.confirmCredentials(response, account, options);
    }
}
