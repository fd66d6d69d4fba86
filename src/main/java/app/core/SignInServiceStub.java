/*
 * Decodes incoming sign-in callback transactions by code. Codes 3, 4, 6, 7, 8 and 9 read their
 * parcelable arguments in a fixed order, then get a no-exception reply and a true return. Only the
 * SignInResponse from code 8 reaches handleResponse; the other arguments are read and dropped.
 */
package app.core;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInServiceStub extends InterfaceStub implements SignInCallbacks {
    public SignInServiceStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Each case reads its arguments and checks the parcel is fully consumed; only code 8 acts,
        // passing its response on.
        switch(code) {
            case 3:
                // The read order must match the sender's write order: connection status first,
                // then status result.
                ParcelHelper.readParcelable(data, ConnectionStatus.CREATOR);
                ParcelHelper.readParcelable(data, StatusResult.CREATOR);

                ParcelHelper.ensureConsumed(data);

                break;
            case 4:
                ParcelHelper.readParcelable(data, Status.CREATOR);

                ParcelHelper.ensureConsumed(data);

                break;
            case 6:
                ParcelHelper.readParcelable(data, Status.CREATOR);

                ParcelHelper.ensureConsumed(data);

                break;
            case 7:
                ParcelHelper.readParcelable(data, Status.CREATOR);
                // Status is read before the account, matching the sender's order.
                ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);

                ParcelHelper.ensureConsumed(data);

                break;
            case 8:
                final SignInResponse response = (SignInResponse) ParcelHelper.readParcelable(data, SignInResponse.CREATOR);

                ParcelHelper.ensureConsumed(data);

                handleResponse(response);

                break;
            case 9:
                ParcelHelper.readParcelable(data, SignInResult.CREATOR);

                ParcelHelper.ensureConsumed(data);

                break;
            default:
                // Unknown codes return false and leave the reply unwritten.
                return false;
        }

        // Written only after a recognized case completes without throwing.
        reply.writeNoException();

        return true;
    }
}
