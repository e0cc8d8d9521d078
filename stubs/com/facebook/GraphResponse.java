// Stand-in (replacement) for Facebook's GraphResponse (com.facebook.GraphResponse): the answer of
// the stand-in Graph "me" request.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
