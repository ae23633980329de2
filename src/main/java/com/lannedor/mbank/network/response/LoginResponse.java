/*
 * Holds the login reply as Gson maps it: session tokens, the customer's cif, name, gender, last
 * login time, a numeric id and the bank environment. Two getters substitute defaults for a missing
 * value, and the rest return null when a key is absent. Several fields have no setter, so only
 * deserialization fills them.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.BankResponse;

public class LoginResponse extends BankResponse {

    @SerializedName("ada_token")
    @Expose
    private String adaToken;
    @SerializedName("cif")
    @Expose
    private String cif;
    @SerializedName("cookie")
    @Expose
    private String cookie;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Bound to the JSON key bearer_token, although the field and its accessors are named for a JW
     * token.
     */
    @SerializedName("bearer_token")
    @Expose
    private String jwToken;
    @SerializedName("last_login_time")
    @Expose
    private String lastLoginTime;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;
    @SerializedName("unique_id")
    @Expose
    private Long uniqueId;
    @SerializedName("wallet_token")
    @Expose
    private String walletToken;
    @SerializedName("bank_environment")
    @Expose
    private String bankEnvironment;

    public String getAdaToken() {
        return adaToken;
    }

    public String getCif() {
        return cif;
    }

    public String getCookie() { return cookie; }

    public String getGender() {
        return gender;
    }

    public String getJWToken() {
        return jwToken;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * Returns an empty string rather than null when name is absent.
     */
    public String getName() {return name == null ? "" : name;}

    public String getRefreshToken() { return refreshToken; }

    public Long getUniqueId() { return uniqueId; }

    public String getWalletToken() {
        return walletToken;
    }

    public String getBankEnvironment() {
        // Falls back to the fixed value "negin" when bank_environment is missing, so callers never
        // see null.
        return bankEnvironment == null ? "negin" : bankEnvironment;
    }

    public void setCif(String cif) {
        this.cif = cif;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setJWToken(String jwToken) {
        this.jwToken = jwToken;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setName(String name) {
        this.name = name;
    }

}
