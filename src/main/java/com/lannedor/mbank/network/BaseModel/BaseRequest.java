package com.lannedor.mbank.network.BaseModel;

import com.google.gson.annotations.SerializedName;

/** Base of the bank server's requests: every request body carries the user's credentials. */
public class BaseRequest {

    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;

    protected BaseRequest(AuthenticationBean authentication) {
        username = authentication.getUsername();
        password = authentication.getPassword();
    }

    /** The credentials the user gave for a request. */
    public static class AuthenticationBean {
        private final String username;
        private final String password;

        public AuthenticationBean(String username, String password) {
            this.username = username;
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }

    /** Separates the fields of a request's or reply's SMS text. */
    public static String smsSeparator = ",";
}
