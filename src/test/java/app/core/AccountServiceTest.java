package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.accounts.IAccountManagerResponse;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

/** The account service reached through IAccountManager.Stub.Proxy on its registered binder. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    /**
     * The authenticator in the credentials test is registered for this type.
     */
    private static final String TYPE = "app.core.test";
    private final Account ann = new Account("ann", TYPE);
    /**
     * Its remote binder is set in startApp before each test.
     */
    private final IAccountManager.Stub.Proxy accounts = new IAccountManager.Stub.Proxy();

    /** Keeps what a response was answered with. */
    static final class Answer extends IAccountManagerResponse.Stub {
        Bundle result;
        int error;

        @Override
        public void onResult(Bundle result) {
            this.result = result;
        }

        @Override
        public void onError(int code, String message) {
            this.error = code;
        }
    }

    @Before
    public void startApp() {
        // Created before the lookup below, which depends on it.
        Robolectric.buildContentProvider(InitProvider.class).create();
        accounts.remote = ServiceLookup.getService(StringDecoder.decode(-322152524346928L, DescriptorKeys.DESCRIPTOR));
    }

    @Test
    public void accountLifecycle() throws Exception {
        final Answer listener = new Answer();
        // Registered before the add, so the notification checked further down reaches it.
        accounts.registerAccountListener(0, listener, "pkg.listener", new String[] {TYPE});
        assertTrue(accounts.addAccountExplicitly(0, ann, "secret", null));
        // A second add of the same account fails and keeps the first password, which is why
        // "secret" is still read below.
        assertFalse(accounts.addAccountExplicitly(0, ann, "other", null));
        assertEquals("ann", listener.result.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(1, accounts.getAccountsByType(0, TYPE).length);
        // Accounts are kept per user id, so user 1 has none.
        assertEquals(0, accounts.getAccountsByType(1, TYPE).length);
        assertEquals("secret", accounts.getPassword(0, ann));
        accounts.setAuthToken(ann, 0, "changed");                 // code 6: setPassword
        assertEquals("changed", accounts.getPassword(0, ann));
        accounts.removeAccount(0, ann);                           // code 21: clearPassword
        assertNull(accounts.getPassword(0, ann));
        accounts.renameAccount(ann, 0, "key", "value");           // code 8: setUserData
        assertEquals("value", accounts.getUserData(ann, 0, "key"));
        accounts.setUserDataValue(ann, 0, "full", "token");       // code 7: setAuthToken
        assertEquals("token", accounts.getPreviousName(ann, 0, "full"));  // code 24: peekAuthToken
        accounts.onAccountsUpdated(TYPE, 0, "token");             // code 23: invalidateAuthToken
        assertNull(accounts.getPreviousName(ann, 0, "full"));

        final Answer renamed = new Answer();
        accounts.setPassword(0, renamed, ann, "bob");             // code 19: renameAccount
        final Account bob = new Account("bob", TYPE);
        assertEquals("bob", renamed.result.getString(AccountManager.KEY_ACCOUNT_NAME));
        // The registered listener is told about the rename too.
        assertEquals("bob", listener.result.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("ann", accounts.getAccountLabel(0, bob));    // code 3: previous name
        // User data moves with the account when it is renamed.
        assertEquals("value", accounts.getUserData(bob, 0, "key"));
        assertEquals(bob, accounts.getAccountsByType(0, TYPE)[0]);

        assertTrue(accounts.accountExists(0, bob));               // code 18: removeAccountExplicitly
        assertEquals(0, accounts.getAccountsByType(0, TYPE).length);
    }

    @Test
    public void visibilityPerPackage() {
        final HashMap<String, Integer> visibility = new HashMap<>();
        visibility.put("pkg.a", AccountManager.VISIBILITY_VISIBLE);
        // code 35: addAccountExplicitlyWithVisibility
        assertTrue(accounts.hasFeatures(0, ann, null, null, visibility));
        // Returns true because the account now exists.
        assertTrue(accounts.setAccountVisibility(ann, 0, "pkg.b", AccountManager.VISIBILITY_NOT_VISIBLE));
        // code 26: getAccountVisibility for one package
        assertEquals(AccountManager.VISIBILITY_VISIBLE, accounts.getAccountUid(ann, 0, "pkg.a"));
        // A package with no entry reads as VISIBILITY_UNDEFINED.
        assertEquals(AccountManager.VISIBILITY_UNDEFINED, accounts.getAccountUid(ann, 0, "pkg.c"));
        visibility.put("pkg.b", AccountManager.VISIBILITY_NOT_VISIBLE);
        // Both packages appear in the map: one set when the account was added, one set afterwards.
        assertEquals(visibility, accounts.getAccountVisibility(0, ann));
        assertEquals(Collections.singletonMap(ann, AccountManager.VISIBILITY_NOT_VISIBLE),
                accounts.getPackageVisibility("pkg.b", 0, TYPE));
    }

    @Test
    public void confirmCredentialsAnswersWithAccountAndResult() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final ComponentName component = new ComponentName(app.getPackageName(), "app.core.TestAuthenticator");
        // This setup lets the service find and bind the Authenticator below for TYPE.
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        shadowOf(AccountManager.get(app)).addAuthenticator(
                new AuthenticatorDescription(TYPE, app.getPackageName(), 0, 0, 0, 0));
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component,
                new IntentFilter(AccountManager.ACTION_AUTHENTICATOR_INTENT));
        shadowOf(app).setComponentNameAndServiceForBindService(component, new Authenticator(app).getIBinder());

        final Bundle options = new Bundle();
        options.putBoolean("valid", true);
        final Answer answer = new Answer();
        accounts.editProperties(0, answer, ann, options, false);  // code 15: confirmCredentials
        // Runs the queued main-looper work so the authenticator's answer reaches the response.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer.result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertEquals("ann", answer.result.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(TYPE, answer.result.getString(AccountManager.KEY_ACCOUNT_TYPE));
        // The authenticator puts a token into its result, but the answer must not carry it.
        assertNull(answer.result.getString(AccountManager.KEY_AUTHTOKEN));
    }

    @Test
    public void missingAccountOrAuthenticator() throws Exception {
        final Answer renamed = new Answer();
        accounts.setPassword(0, renamed, ann, "bob");             // code 19: renameAccount
        // Renaming a missing account reports an error and never calls onResult.
        assertEquals(AccountManager.ERROR_CODE_BAD_ARGUMENTS, renamed.error);
        assertNull(renamed.result);
        assertNull(accounts.getPassword(0, ann));
        assertFalse(accounts.setAccountVisibility(ann, 0, "pkg.a", AccountManager.VISIBILITY_VISIBLE));
        assertFalse(accounts.accountExists(0, ann));              // code 18: removeAccountExplicitly
        final Answer confirmed = new Answer();
        accounts.editProperties(0, confirmed, ann, null, false);  // code 15, no authenticator of the type
        // No authenticator of TYPE is registered in this test, so the null options are never read.
        assertEquals(AccountManager.ERROR_CODE_BAD_ARGUMENTS, confirmed.error);
    }

    /** Confirms the credentials when the options say they are valid; answers with a token to strip. */
    static final class Authenticator extends AbstractAccountAuthenticator {
        Authenticator(Application app) {
            super(app);
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            final Bundle result = new Bundle();
            // Reads options directly, so it needs non-null options; only the credentials test
            // reaches it.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, options.getBoolean("valid"));
            result.putString(AccountManager.KEY_AUTHTOKEN, "token");
            return result;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                String[] requiredFeatures, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            return null;
        }
    }
}
