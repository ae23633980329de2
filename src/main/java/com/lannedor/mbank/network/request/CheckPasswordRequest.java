/*
 * Sends just the password to be checked, with no BaseRequest credentials, as a one-field Gson
 * body.
 */
package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;

/** Body of user/evaluate-password-strength. */
public class CheckPasswordRequest {

    @SerializedName("password")
    private final String password;

    public CheckPasswordRequest(String password) {
        this.password = password;
    }
}
