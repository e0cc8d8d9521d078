// Stand-in (replacement) for Play services' GoogleSignInAccount
// (com.google.android.gms.auth.api.signin): the account a sign-in handed back.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String givenName;
    private final String familyName;
    private final String email;

    GoogleSignInAccount(String id, String idToken, String givenName, String familyName, String email) {
        this.id = id;
        this.idToken = idToken;
        this.givenName = givenName;
        this.familyName = familyName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    /**
     * Joined from the two names here; Play services returns the account's own display name, which
     * may be null.
     */
    public String getDisplayName() {
        return givenName + " " + familyName;
    }

    public String getEmail() {
        return email;
    }
}
