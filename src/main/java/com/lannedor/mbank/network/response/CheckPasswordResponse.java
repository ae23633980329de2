package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import unnamed.kn;

/** Reply of user/evaluate-password-strength. */
public class CheckPasswordResponse extends kn {

    @SerializedName("strength")
    private String strength;

    public String getStrength() {
        return strength;
    }
}
