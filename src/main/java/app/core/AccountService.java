package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.accounts.IAccountManagerResponse;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The account service: keeps the accounts of each user with their password, user data, auth tokens,
 * visibility per package and previous name, tells registered listeners of changes, and runs the
 * authenticator requests. The Stub's method names and its transaction codes disagree in places;
 * each method does what its code carries, as its comment says.
 */
public class AccountService extends AccountTaskBase {

    /** One account and what is stored for it. */
    private static final class Entry {
        /**
         * Not final: a rename swaps in a new Account here, so the password, tokens, user data and
         * visibility stay with the renamed account.
         */
        Account account;
        String password;
        String previousName;
        final HashMap<String, String> userData = new HashMap<>();
        final HashMap<String, String> authTokens = new HashMap<>();
        final HashMap<String, Integer> visibility = new HashMap<>();

        Entry(Account account) {
            this.account = account;
        }
    }

    /**
     * The accounts of each user id. entries() creates a user's list on first access, so lookups
     * never meet a null list.
     */
    private final SparseArray<ArrayList<Entry>> accounts = new SparseArray<>();
    /** The listener binders of each user, with the account types each one hears (null: all). */
    private final SparseArray<HashMap<IBinder, String[]>> listeners = new SparseArray<>();

    public AccountService() {
        // Attached under the descriptor that Stub enforces and Proxy writes.
        this.attachInterface(this, StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
    }

    /**
     * Even a read-only query stores an empty list for a user seen for the first time.
     */
    private ArrayList<Entry> entries(int userId) {
        ArrayList<Entry> list = this.accounts.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            this.accounts.put(userId, list);
        }
        return list;
    }

    /**
     * Linear search by Account equality (name and type); null when absent. Every caller shown
     * holds this object's lock, since the lists are not synchronized.
     */
    private Entry find(int userId, Account account) {
        for (Entry entry : entries(userId)) {
            if (entry.account.equals(account)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The bundle a caller's response gets for an account: its name and type only.
     */
    private static Bundle accountResult(Account account) {
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        return result;
    }

    private static IAccountManagerResponse response(IBinder callback) {
        return IAccountManagerResponse.Stub.asInterface(callback);
    }

    /** Tells the user's listeners of the account's type that it changed; dead listeners are dropped. */
    private void notifyListeners(int userId, Account account) {
        final HashMap<IBinder, String[]> map = this.listeners.get(userId);
        if (map == null) {
            return;
        }
        // An explicit iterator, so a listener whose call fails can be removed while the map is
        // walked.
        final Iterator<Map.Entry<IBinder, String[]>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<IBinder, String[]> listener = iterator.next();
            // A null type list hears every type; otherwise listeners of other types are skipped.
            if (listener.getValue() != null && !Arrays.asList(listener.getValue()).contains(account.type)) {
                continue;
            }
            try {
                response(listener.getKey()).onResult(accountResult(account));
            } catch (RemoteException e) {
                // A failed call drops the listener for good; it has to register again to hear
                // later changes.
                iterator.remove();
            }
        }
    }

    /** Code 1: the authenticator types. */
    @Override
    public AuthenticatorDescription[] getAuthenticatorTypes(int userId) {
        return authenticatorTypes();
    }

    /** Code 2: registers a listener (name: its package; values: the account types it hears, null for all). */
    @Override
    public synchronized void registerAccountListener(int userId, IBinder callback, String name, String[] values) {
        HashMap<IBinder, String[]> map = this.listeners.get(userId);
        if (map == null) {
            map = new HashMap<>();
            this.listeners.put(userId, map);
        }
        // Registering the same binder again replaces its type list rather than adding a second
        // one.
        map.put(callback, values);
    }

    /** Code 3 (getPreviousName): the name the account had before its last rename. */
    @Override
    public synchronized String getAccountLabel(int userId, Account account) {
        final Entry entry = find(userId, account);
        return entry != null ? entry.previousName : null;
    }

    /** Code 4: the user's accounts of the type (a null type gives all). */
    @Override
    public synchronized Account[] getAccountsByType(int userId, String type) {
        final ArrayList<Account> result = new ArrayList<>();
        for (Entry entry : entries(userId)) {
            if (type == null || type.equals(entry.account.type)) {
                result.add(entry.account);
            }
        }
        return result.toArray(new Account[0]);
    }

    /** Code 5: a stored token answers at once; else the authenticator is asked and its token kept. */
    @Override
    public void getAuthToken(final int userId, IBinder callback, final Account account, final String authTokenType,
            boolean notifyOnAuthFailure, boolean expectActivityLaunch, final Bundle options) throws RemoteException {
        final IAccountManagerResponse response = response(callback);
        // getPreviousName carries the stored-token lookup (code 24), so a kept token answers
        // without binding the authenticator.
        final String token = getPreviousName(account, userId, authTokenType);
        if (token != null) {
            final Bundle result = accountResult(account);
            result.putString(AccountManager.KEY_AUTHTOKEN, token);
            response.onResult(result);
            return;
        }
        // When there is no authenticator, findAuthenticator has already answered the caller with
        // an error.
        final Callback info = findAuthenticator(response, account.type);
        if (info == null) {
            return;
        }
        // The token is not stripped and there is no account name, so the caller gets the token as
        // the authenticator gave it.
        new AccountResponseBase(response, userId, info, expectActivityLaunch, false, null, false, false) {
            @Override
            public void sendResult() throws RemoteException {
                this.authenticator.getAuthToken(this, account, authTokenType, options);
            }

            @Override
            public void onResult(Bundle result) throws RemoteException {
                // setUserDataValue carries the token store (code 7), so the next call is answered
                // from it. A result without a token is relayed but not kept.
                if (result != null && result.getString(AccountManager.KEY_AUTHTOKEN) != null) {
                    setUserDataValue(account, userId, authTokenType, result.getString(AccountManager.KEY_AUTHTOKEN));
                }
                super.onResult(result);
            }
        }.bind();
    }

    /** Code 6 (setPassword): sets the account's password. */
    @Override
    public synchronized void setAuthToken(Account account, int userId, String value) {
        final Entry entry = find(userId, account);
        if (entry != null) {
            // An unknown account is ignored, and the caller gets no sign of it.
            entry.password = value;
        }
    }

    /** Code 7 (setAuthToken): keeps the auth token (value) of the token type (key). */
    @Override
    public synchronized void setUserDataValue(Account account, int userId, String key, String value) {
        final Entry entry = find(userId, account);
        if (entry != null) {
            entry.authTokens.put(key, value);
        }
    }

    /** Code 8 (setUserData): sets one user-data value of the account. */
    @Override
    public synchronized void renameAccount(Account account, int userId, String name, String value) {
        final Entry entry = find(userId, account);
        if (entry != null) {
            entry.userData.put(name, value);
        }
    }

    /** Code 9: asks the authenticator whether the account has the features. */
    @Override
    public void getAccountFeatures(int userId, IBinder callback, final Account account, final String[] values) throws RemoteException {
        final IAccountManagerResponse response = response(callback);
        final Callback info = findAuthenticator(response, account.type);
        if (info == null) {
            return;
        }
        // The auth token is stripped from the features answer.
        new AccountResponseBase(response, userId, info, false, true, null, false, false) {
            @Override
            public void sendResult() throws RemoteException {
                this.authenticator.hasFeatures(this, account, values);
            }
        }.bind();
    }

    /** Code 10: asks the authenticator to update the account's credentials. */
    @Override
    public void updateCredentials(int userId, IBinder callback, final Account account, final String value, boolean flag,
            final Bundle options) throws RemoteException {
        final IAccountManagerResponse response = response(callback);
        final Callback info = findAuthenticator(response, account.type);
        if (info == null) {
            return;
        }
        // With the account name set, the answer also carries the account's name and type.
        new AccountResponseBase(response, userId, info, flag, false, account.name, false, true) {
            @Override
            public void sendResult() throws RemoteException {
                this.authenticator.updateCredentials(this, account, value, options);
            }
        }.bind();
    }

    /** Code 11 (editProperties): asks the authenticator of the type (name) to edit its properties. */
    @Override
    public void setAccountSyncable(int userId, IBinder callback, final String name, boolean flag) throws RemoteException {
        final IAccountManagerResponse response = response(callback);
        final Callback info = findAuthenticator(response, name);
        if (info == null) {
            return;
        }
        new AccountResponseBase(response, userId, info, flag, true, null, false, false) {
            @Override
            public void sendResult() throws RemoteException {
                this.authenticator.editProperties(this, name);
            }
        }.bind();
    }

    /** Code 12 (getAuthTokenLabel): asks the authenticator of the type (name) for the token type's label. */
    @Override
    public void notifyAccountEvent(int userId, IBinder callback, String name, final String value) throws RemoteException {
        final IAccountManagerResponse response = response(callback);
        final Callback info = findAuthenticator(response, name);
        if (info == null) {
            return;
        }
        new AccountResponseBase(response, userId, info, false, false, null, false, false) {
            @Override
            public void sendResult() throws RemoteException {
                this.authenticator.getAuthTokenLabel(this, value);
            }
        }.bind();
    }

    /** Code 13: one user-data value of the account. */
    @Override
    public synchronized String getUserData(Account account, int userId, String key) {
        final Entry entry = find(userId, account);
        return entry != null ? entry.userData.get(key) : null;
    }

    /** Code 14: the account's password. */
    @Override
    public synchronized String getPassword(int userId, Account account) {
        final Entry entry = find(userId, account);
        return entry != null ? entry.password : null;
    }

    /** Code 15 (confirmCredentials): runs as an AccountResponse on the account's authenticator. */
    @Override
    public void editProperties(int userId, IBinder callback, Account account, Bundle options, boolean flag) throws RemoteException {
        final IAccountManagerResponse response = response(callback);
        final Callback info = findAuthenticator(response, account.type);
        if (info == null) {
            return;
        }
        // AccountResponse is given the account and options; per AccountHelper, it sends the
        // confirm-credentials request.
        new AccountResponse(this, response, userId, info, flag, account.name, account, options).bind();
    }

    /** Code 16: asks the authenticator of the type to add an account. */
    @Override
    public void addAccount(int userId, IBinder callback, final String type, final String value, final String[] values, boolean flag,
            final Bundle options) throws RemoteException {
        final IAccountManagerResponse response = response(callback);
        final Callback info = findAuthenticator(response, type);
        if (info == null) {
            return;
        }
        new AccountResponseBase(response, userId, info, flag, true, null, false, true) {
            @Override
            public void sendResult() throws RemoteException {
                this.authenticator.addAccount(this, type, value, values, options);
            }
        }.bind();
    }

    /** Code 17: adds the account with its password and user data; false if it exists already. */
    @Override
    public synchronized boolean addAccountExplicitly(int userId, Account account, String value, Bundle options) {
        // A null account or a duplicate (same name and type for this user) is refused before
        // anything is stored.
        if (account == null || find(userId, account) != null) {
            return false;
        }
        final Entry entry = new Entry(account);
        entry.password = value;
        if (options != null) {
            for (String key : options.keySet()) {
                // Bundle.getString gives null for a value that is not a String, so such user data
                // is stored as null.
                entry.userData.put(key, options.getString(key));
            }
        }
        entries(userId).add(entry);
        // Listeners are told only once the account is in the list.
        notifyListeners(userId, account);
        return true;
    }

    /** Code 18 (removeAccountExplicitly): removes the account; false if there is none. */
    @Override
    public synchronized boolean accountExists(int userId, Account account) {
        final Entry entry = find(userId, account);
        if (entry == null) {
            return false;
        }
        // Entry does not override equals, so this removes exactly the entry that was found.
        entries(userId).remove(entry);
        notifyListeners(userId, account);
        return true;
    }

    /** Code 19 (renameAccount): renames the account to value, keeping its previous name. */
    @Override
    public void setPassword(int userId, IBinder callback, Account account, String value) throws RemoteException {
        // The outcome is decided under the lock, and the caller's binder is answered after the
        // lock is left.
        final Account renamed;
        synchronized (this) {
            final Entry entry = find(userId, account);
            // Refused when the account is unknown or its type already has an account with the new
            // name. Renaming to its own name is refused too, because the lookup finds the account
            // itself.
            if (entry == null || find(userId, new Account(value, account.type)) != null) {
                renamed = null;
            } else {
                // Only the last previous name is kept; a second rename overwrites it.
                entry.previousName = account.name;
                entry.account = new Account(value, account.type);
                renamed = entry.account;
                // Listeners hear the new account, not the old one.
                notifyListeners(userId, renamed);
            }
        }
        if (renamed == null) {
            // The error message is the old name.
            response(callback).onError(AccountManager.ERROR_CODE_BAD_ARGUMENTS, account.name);
        } else {
            response(callback).onResult(accountResult(renamed));
        }
    }

    /** Code 20 (removeAccount): removes the account if its authenticator allows it. */
    @Override
    public void notifyAccountChange(final int userId, IBinder callback, final Account account, boolean flag) throws RemoteException {
        final IAccountManagerResponse response = response(callback);
        final Callback info = findAuthenticator(response, account.type);
        if (info == null) {
            return;
        }
        new AccountResponseBase(response, userId, info, flag, true, account.name, false, false) {
            @Override
            public void sendResult() throws RemoteException {
                this.authenticator.getAccountRemovalAllowed(this, account);
            }

            @Override
            public void onResult(Bundle result) throws RemoteException {
                // Only an explicit true removes the account; a missing key reads as false.
                if (result != null && result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) {
                    // accountExists carries removal (code 18), so this deletes the account here
                    // and tells the listeners.
                    accountExists(userId, account);
                }
                super.onResult(result);
            }
        }.bind();
    }

    /** Code 21 (clearPassword): clears the account's password. */
    @Override
    public synchronized void removeAccount(int userId, Account account) {
        final Entry entry = find(userId, account);
        if (entry != null) {
            entry.password = null;
        }
    }

    /** Code 22 (accountAuthenticated): true if the account exists. */
    @Override
    public synchronized boolean isAccountRemovable(int userId, Account account) {
        return find(userId, account) != null;
    }

    /** Code 23 (invalidateAuthToken): drops the token (value) from the accounts of the type (name). */
    @Override
    public synchronized void onAccountsUpdated(String name, int userId, String value) {
        for (Entry entry : entries(userId)) {
            if (entry.account.type.equals(name)) {
                // values().remove drops only the first mapping holding this token, so another
                // token type with the same token keeps it.
                entry.authTokens.values().remove(value);
            }
        }
    }

    /** Code 24 (peekAuthToken): the stored auth token of the token type (value). */
    @Override
    public synchronized String getPreviousName(Account account, int userId, String value) {
        final Entry entry = find(userId, account);
        return entry != null ? entry.authTokens.get(value) : null;
    }

    /** Code 25: sets the account's visibility to the package (name); false if there is no account. */
    @Override
    public synchronized boolean setAccountVisibility(Account account, int userId, String name, int value) {
        final Entry entry = find(userId, account);
        if (entry == null) {
            return false;
        }
        entry.visibility.put(name, value);
        return true;
    }

    /** Code 26 (getAccountVisibility): the account's visibility to the package (value). */
    @Override
    public synchronized int getAccountUid(Account account, int userId, String value) {
        final Entry entry = find(userId, account);
        if (entry == null) {
            return AccountManager.VISIBILITY_NOT_VISIBLE;
        }
        final Integer visibility = entry.visibility.get(value);
        // A known account with no setting for the package reads UNDEFINED, while an unknown
        // account reads NOT_VISIBLE.
        return visibility != null ? visibility : AccountManager.VISIBILITY_UNDEFINED;
    }

    /** Code 31: the packages the account has a visibility for, with that visibility. */
    @Override
    public synchronized HashMap getAccountVisibility(int userId, Account account) {
        final Entry entry = find(userId, account);
        // A copy, so the caller cannot change the stored map.
        return entry != null ? new HashMap<>(entry.visibility) : new HashMap<>();
    }

    /** Code 32: the accounts of the type (value) with their visibility to the package (name). */
    @Override
    public synchronized HashMap getPackageVisibility(String name, int userId, String value) {
        final HashMap<Account, Integer> result = new HashMap<>();
        // This uses the same lookups, so a package with no setting shows UNDEFINED for each
        // account.
        for (Account account : getAccountsByType(userId, value)) {
            result.put(account, getAccountUid(account, userId, name));
        }
        return result;
    }

    /** Code 35 (addAccountExplicitlyWithVisibility): adds the account, then its visibility per package. */
    @Override
    public synchronized boolean hasFeatures(int userId, Account account, String value, Bundle options, Map map) {
        // Visibility is applied only after a new account is added, so an existing account's
        // settings are never touched.
        if (!addAccountExplicitly(userId, account, value, options)) {
            return false;
        }
        if (map != null) {
            for (Object item : map.entrySet()) {
                final Map.Entry visibility = (Map.Entry) item;
                // Keys must be Strings and values Integers. Any other entry throws mid-loop, after
                // the account is already added.
                setAccountVisibility(account, userId, (String) visibility.getKey(), (Integer) visibility.getValue());
            }
        }
        return true;
    }

    // Codes 27 to 30, 33 and 34: the Stub consumes their arguments and calls none of these.

    @Override
    public void startAddAccount(IBinder callback, String name, String value, String[] values, boolean flag, Bundle options) {
    }

    @Override
    public void confirmCredentials(IBinder callback, Account account, String value, boolean flag, Bundle options) {
    }

    @Override
    public void notifyPackageUpdate(String name, String[] values) {
    }

    @Override
    public void notifyPackageRemoval(String name, String[] values) {
    }

    @Override
    public void finishSession(IBinder callback, Bundle session, boolean flag, Bundle options, int value) {
    }

    @Override
    public void clearPassword(IBinder callback, Account account, String value) {
    }
}
