// Stand-in (replacement) for Facebook's AccessTokenTracker (com.facebook.AccessTokenTracker): a
// tracker starts tracking when constructed and hears every change of the current AccessToken until
// stopTracking.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> trackers = new ArrayList<>();

    public AccessTokenTracker() {
        synchronized (trackers) {
            trackers.add(this);
        }
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void stopTracking() {
        synchronized (trackers) {
            trackers.remove(this);
        }
    }

    /**
     * Trackers hear changes synchronously here; in the Facebook SDK they arrive through a local
     * broadcast receiver.
     */
    static void notifyAll(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        List<AccessTokenTracker> copy;
        synchronized (trackers) {
            copy = new ArrayList<>(trackers);
        }
        for (AccessTokenTracker tracker : copy) {
            tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
        }
    }
}
