// Stand-in (replacement) for Play services' Auth (com.google.android.gms.auth.api.Auth): the
// Google sign-in API and its entry point (see GoogleSignInApi for how a sign-in is answered).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi.Impl(GOOGLE_SIGN_IN_API);
}
