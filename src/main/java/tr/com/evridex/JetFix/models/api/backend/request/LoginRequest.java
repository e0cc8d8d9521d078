/*
 * Login request body that sends an email address together with a JWT string, both fixed by the
 * constructor.
 */
package tr.com.evridex.JetFix.models.api.backend.request;

import com.google.gson.annotations.SerializedName;

/**
 * JetFix Login request POJO.
 */
public class LoginRequest {
    @SerializedName(value = "Email")
    private String email;
    @SerializedName(value = "Jwt")
    private String jwt;

    public LoginRequest(String email, String jwt) {
        this.email = email;
        this.jwt = jwt;
    }
}
