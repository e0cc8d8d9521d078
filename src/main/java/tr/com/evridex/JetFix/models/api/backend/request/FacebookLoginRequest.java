/*
 * Request body pairing a Facebook user id with its access token for login; both are set once in
 * the constructor and serialized by Gson.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix Facebook login request POJO.
 */
public class FacebookLoginRequest {

    @SerializedName(value = "FacebookId")
    private String facebookId;


    @SerializedName(value = "AccessToken")
    private String accessToken;


    public FacebookLoginRequest(String facebookId, String accessToken) {

        this.facebookId = facebookId;
        this.accessToken = accessToken;
    }
}
