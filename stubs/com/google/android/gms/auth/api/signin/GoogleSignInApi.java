// Stand-in (replacement) for Play services' GoogleSignInApi
// (com.google.android.gms.auth.api.signin). The real sign-in screen lives in the Play services
// app, absent here. getSignInIntent gives the intent (action
// "com.google.android.gms.auth.GOOGLE_SIGN_IN", extras "serverClientId" and "requestEmail" from the
// client's sign-in options) that the app starts for result; whoever answers it (a run or a test)
// hands the account back in the result intent as the string extras "id", "token" (the ID token),
// "first_name", "last_name" and "email". There is no built-in account: a result without "id"
// (or no result intent, as on cancel) is a failed sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {

    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);

    final class Impl implements GoogleSignInApi {
        private final Api<GoogleSignInOptions> api;

        public Impl(Api<GoogleSignInOptions> api) {
            this.api = api;
        }

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            GoogleSignInOptions options = client.getOptions(api);
            Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
            intent.putExtra("serverClientId", options.serverClientId);
            intent.putExtra("requestEmail", options.requestEmail);
            return intent;
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra("id") == null) {
                return new GoogleSignInResult(null);
            }
            return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("id"),
                    data.getStringExtra("token"), data.getStringExtra("first_name"),
                    data.getStringExtra("last_name"), data.getStringExtra("email")));
        }
    }
}
