/*
 * Holds the strength rating the server gives a password, as the string Gson reads from the
 * "strength" key; it is null when the key is absent.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import unnamed.BankResponse;

/** Reply of user/evaluate-password-strength. */
public class CheckPasswordResponse extends BankResponse {

    @SerializedName("strength")
    private String strength;

    public String getStrength() {
        return strength;
    }
}
