// Stand-in (replacement) for Facebook's GraphRequestBatch (com.facebook.GraphRequestBatch):
// executeAsync answers the requests later on the main thread, as the SDK's callbacks arrive.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public class GraphRequestBatch {
    private final List<GraphRequest> requests;

    public GraphRequestBatch(GraphRequest... requests) {
        this.requests = Arrays.asList(requests);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (GraphRequest request : requests) {
                    request.deliver();
                }
            }
        });
    }
}
