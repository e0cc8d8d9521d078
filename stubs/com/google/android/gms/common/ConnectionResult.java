// Stand-in (replacement) for Play services' ConnectionResult (com.google.android.gms.common): the
// reason a GoogleApiClient could not connect. The stand-in client never fails to connect.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
