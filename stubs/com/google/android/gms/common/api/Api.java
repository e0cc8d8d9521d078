// Stand-in (replacement) for Play services' Api (com.google.android.gms.common.api.Api): names an
// API a GoogleApiClient is built with, O being the type of its options.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
