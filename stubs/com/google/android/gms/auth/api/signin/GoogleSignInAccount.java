/*
 * Stand-in for Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin): a
 * signed-in account as the sign-in callbacks receive it. No caller reads its fields, so it reads
 * past the parcelled object and keeps none.
 */
package com.google.android.gms.auth.api.signin;

import app.core.SafeParcelObject;

public final class GoogleSignInAccount extends SafeParcelObject {
    public static final Creator<GoogleSignInAccount> CREATOR = creator(GoogleSignInAccount::new, GoogleSignInAccount[]::new);
}
