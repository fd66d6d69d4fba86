package app.core;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Dispatches incoming sign-in callback transactions by code.
 */
public abstract class SignInServiceStub extends InterfaceStub implements SignInCallbacks {
    public SignInServiceStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Each case reads its arguments and checks the parcel is fully consumed; only code 8 acts,
        // passing its config on.
        switch(code) {
            case 3:
                final ConnectionStatus _0_arg0 = (ConnectionStatus) ParcelHelper.readParcelable(data, ConnectionStatus.CREATOR);
                final StatusResult _0_arg1 = (StatusResult) ParcelHelper.readParcelable(data, StatusResult.CREATOR);

                ParcelHelper.ensureConsumed(data);

                break;
            case 4:
                final Status _1_arg0 = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);

                ParcelHelper.ensureConsumed(data);

                break;
            case 6:
                final Status _2_arg0 = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);

                ParcelHelper.ensureConsumed(data);

                break;
            case 7:
                final Status _3_arg0 = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                final GoogleSignInAccount _3_arg1 = (GoogleSignInAccount) ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);

                ParcelHelper.ensureConsumed(data);

                break;
            case 8:
                final SignInResponse response = (SignInResponse) ParcelHelper.readParcelable(data, SignInResponse.CREATOR);

                ParcelHelper.ensureConsumed(data);

                handleResponse(response);

                break;
            case 9:
                final SignInResult _5_arg0 = (SignInResult) ParcelHelper.readParcelable(data, SignInResult.CREATOR);

                ParcelHelper.ensureConsumed(data);

                break;
            // Unknown codes return false, and no reply is written.
            default:
                return false;
        }

        // Handled codes always write an empty success reply.
        reply.writeNoException();

        return true;
    }
}
