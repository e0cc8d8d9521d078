// Stand-in (replacement) for Facebook's AccessToken (com.facebook.AccessToken). The current token
// is set by LoginManager from the account handed back in the log-in result intent; it also keeps
// that account's profile fields, which GraphRequest's "me" request answers from.
package com.facebook;

import android.os.Bundle;

public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    final Bundle profile;

    public AccessToken(String token, String userId, Bundle profile) {
        this.token = token;
        this.userId = userId;
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Unlike the Facebook SDK, nothing is persisted here, and trackers are called at once, on the
     * caller's thread.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken oldAccessToken = currentAccessToken;
        currentAccessToken = accessToken;
        if (oldAccessToken != accessToken) {
            AccessTokenTracker.notifyAll(oldAccessToken, accessToken);
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
