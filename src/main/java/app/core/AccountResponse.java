/*
 * Holds an account and its extras for an account-manager reply; when the owning task sends the
 * result, both are handed to AccountHelper.handle together with this response.
 */
package app.core;

import android.accounts.Account;
import android.accounts.IAccountManagerResponse;
import android.os.Bundle;
import android.os.RemoteException;

public class AccountResponse extends AccountTaskBase.AccountResponseBase {

    public final Account account;
    public final Bundle extras;

    public AccountResponse(AccountTaskBase task, IAccountManagerResponse response, int id, AccountTaskBase.Callback callback, boolean flag, String name, Account account, Bundle extras) {
        // The superclass is an inner class, so it must be built on the enclosing task instance;
        // the four true arguments are fixed whatever the caller passes.
        task.super(response, id, callback, flag, true, name, true, true);
        this.account = account;
        this.extras = extras;
    }

    @Override
    public final void sendResult() throws RemoteException {
        AccountHelper.handle(this, this.account, this.extras);
    }
}
