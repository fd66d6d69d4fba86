package app.core;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.IAccountManagerResponse;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

/**
 * Base of the account service: finds the authenticator of an account type and runs requests on it,
 * each as a response that binds the authenticator and relays its answer to the caller.
 */
public abstract class AccountTaskBase extends IAccountManager.Stub {

    /**
     * The authenticator of one account type: its description and the service that implements it.
     */
    public static final class Callback {
        public final AuthenticatorDescription description;
        public final ComponentName component;

        Callback(AuthenticatorDescription description, ComponentName component) {
            this.description = description;
            this.component = component;
        }
    }

    /** The authenticator types known to the system; the authenticators are the installed ones. */
    static AuthenticatorDescription[] authenticatorTypes() {
        // Queried on every call rather than cached, so it follows installs and removals.
        return AccountManager.get(ContextHolder.appContext).getAuthenticatorTypes();
    }

    /**
     * Finds the authenticator service of the account type. When there is none, the caller is
     * answered with an error and null is returned.
     */
    final Callback findAuthenticator(IAccountManagerResponse response, String type) throws RemoteException {
        // The first description of a matching type whose package resolves a service wins.
        for (AuthenticatorDescription description : authenticatorTypes()) {
            if (!description.type.equals(type)) {
                continue;
            }
            final Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(description.packageName);
            // Only services in the authenticator's package that answer the authenticator action
            // are considered.
            final List<ResolveInfo> services = ContextHolder.appContext.getPackageManager().queryIntentServices(intent, 0);
            if (!services.isEmpty()) {
                // When several resolve, the first one listed is bound.
                final ServiceInfo service = services.get(0).serviceInfo;
                return new Callback(description, new ComponentName(service.packageName, service.name));
            }
        }
        // Reached when no type matches or no service resolves; the error message is the requested
        // type.
        response.onError(AccountManager.ERROR_CODE_BAD_ARGUMENTS, type);
        return null;
    }

    /**
     * One request on an authenticator: bind() binds it, sendResult() sends the request once it is
     * connected, and its answer goes back to the caller's response, once.
     */
    public abstract class AccountResponseBase extends IAccountAuthenticatorResponse.Stub implements ServiceConnection {

        /**
         * Cleared by answer(), which is what limits the caller to a single answer.
         */
        private IAccountManagerResponse response;
        final Callback info;
        final boolean stripAuthToken;
        final String accountName;
        /** The bound authenticator, set once it is connected. */
        IAccountAuthenticator authenticator;

        /**
         * The user id, the activity-launch flag and the two authentication-detail flags belong to
         * the caller's request; the answer does not depend on them here.
         */
        public AccountResponseBase(IAccountManagerResponse response, int userId, Callback info, boolean expectActivityLaunch,
                boolean stripAuthToken, String accountName, boolean authDetailsRequired, boolean updateLastAuthenticatedTime) {
            this.response = response;
            this.info = info;
            this.stripAuthToken = stripAuthToken;
            this.accountName = accountName;
        }

        /** Sends the request to the bound authenticator, which answers through this response. */
        public abstract void sendResult() throws RemoteException;

        /** Binds the authenticator; the request goes out once it is connected. */
        final void bind() {
            final Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setComponent(this.info.component);
            // On failure authenticator is still null, so answer() does not try to unbind.
            if (!ContextHolder.appContext.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                answer(null, AccountManager.ERROR_CODE_REMOTE_EXCEPTION, this.info.description.type);
            }
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // Set before sendResult, which sends the request through it.
            this.authenticator = IAccountAuthenticator.Stub.asInterface(service);
            try {
                sendResult();
            } catch (RemoteException e) {
                // A failure while sending ends the request, with the exception's message.
                answer(null, AccountManager.ERROR_CODE_REMOTE_EXCEPTION, e.getMessage());
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Answered before authenticator is cleared, so answer() still unbinds. A disconnect
            // after an answer does nothing.
            answer(null, AccountManager.ERROR_CODE_REMOTE_EXCEPTION, name.getClassName());
            this.authenticator = null;
        }

        /**
         * Relays the authenticator's result; an account-bound request answers with the account too,
         * and the auth token is left out when the request strips it.
         */
        @Override
        public void onResult(Bundle result) throws RemoteException {
            if (result != null) {
                if (this.stripAuthToken) {
                    result.remove(AccountManager.KEY_AUTHTOKEN);
                }
                if (this.accountName != null) {
                    result.putString(AccountManager.KEY_ACCOUNT_NAME, this.accountName);
                    result.putString(AccountManager.KEY_ACCOUNT_TYPE, this.info.description.type);
                }
            }
            // A null result reaches the caller as ERROR_CODE_INVALID_RESPONSE instead.
            answer(result, AccountManager.ERROR_CODE_INVALID_RESPONSE, null);
        }

        @Override
        public final void onRequestContinued() {
        }

        @Override
        public final void onError(int code, String message) {
            answer(null, code, message);
        }

        /** Answers the caller once (a result, or else the error) and unbinds the authenticator. */
        private void answer(Bundle result, int code, String message) {
            final IAccountManagerResponse caller = this.response;
            if (caller == null) {
                return;
            }
            // Cleared before the callback, so any later answer from another path returns at once.
            this.response = null;
            if (this.authenticator != null) {
                // The service is unbound only once connected.
                ContextHolder.appContext.unbindService(this);
            }
            try {
                if (result != null) {
                    caller.onResult(result);
                } else {
                    caller.onError(code, message);
                }
            } catch (RemoteException e) {
                // The caller is gone: nobody is left to answer.
            }
        }
    }
}
