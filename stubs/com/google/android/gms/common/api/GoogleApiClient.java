// Stand-in (replacement) for Play services' GoogleApiClient (com.google.android.gms.common.api).
// The real client connects to the Play services app, absent here; this one keeps the options of
// the APIs it was built with (GoogleSignInApi reads the sign-in options) and whether it is
// connected: an auto-managed client is connected from build() until stopAutoManage/disconnect.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    private final Map<Api<?>, Object> apis;
    private FragmentActivity managingActivity;
    private boolean connected;

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private GoogleApiClient(Map<Api<?>, Object> apis, FragmentActivity managingActivity) {
        this.apis = apis;
        this.managingActivity = managingActivity;
        // An auto-managed client counts as connected at once here, whereas Play services connects
        // it asynchronously when the activity starts.
        this.connected = managingActivity != null;
    }

    @SuppressWarnings("unchecked")
    public <O> O getOptions(Api<O> api) {
        return (O) apis.get(api);
    }

    public boolean isConnected() {
        return connected;
    }

    public void stopAutoManage(FragmentActivity activity) {
        // This only forgets the activity and leaves the client connected, whereas Play services
        // also disconnects the client.
        if (managingActivity == activity) {
            managingActivity = null;
        }
    }

    public void disconnect() {
        connected = false;
    }

    public static final class Builder {
        private final Map<Api<?>, Object> apis = new HashMap<>();
        private FragmentActivity managingActivity;

        public Builder(Context context) {
        }

        /**
         * The listener is dropped and never called.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            managingActivity = activity;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis, managingActivity);
        }
    }
}
