// Stand-in (replacement) for Facebook's GraphRequest (com.facebook.GraphRequest). Only the "me"
// request exists: it answers from the account the log-in result handed back (kept with the
// AccessToken), with "id" and those of the requested "fields" the account has, and delivers the
// answer on the main thread.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    JSONObject answer() {
        JSONObject me = new JSONObject();
        try {
            me.put("id", accessToken.getUserId());
            String fields = parameters.getString("fields", "");
            for (String field : fields.split(",")) {
                String value = accessToken.profile.getString(field.trim());
                if (value != null) {
                    me.put(field.trim(), value);
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return me;
    }

    void deliver() {
        JSONObject me = answer();
        if (callback != null) {
            // Every answer succeeds here: the response has no error part, while the SDK's
            // GraphResponse can carry a request error.
            callback.onCompleted(me, new GraphResponse(me));
        }
    }
}
