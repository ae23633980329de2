/*
 * Builds the login body. The username and password go into the AuthenticationBean that BaseRequest
 * receives, while the mobile number, refresh token, cif and national code become this class's JSON
 * fields. Unlike the other request builders here, this Builder takes no AuthenticationBean and
 * instead makes one from the two credentials.
 */
package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

/** The bank login's body: the credentials, and what binds the login to this user and device. */
public class LoginRequest extends BaseRequest {

    @SerializedName("mobile_number")
    private final String mobileNumber;
    @SerializedName("refresh_token")
    private final String refreshToken;
    @SerializedName("cif")
    private final String cif;
    @SerializedName("national_code")
    private final String nationalCode;

    private LoginRequest(Builder builder) {
        // The credentials travel only through the base request's AuthenticationBean, not as fields
        // of this class; an unset username or password reaches it as null.
        super(new AuthenticationBean(builder.username, builder.password));
        mobileNumber = builder.mobileNumber;
        refreshToken = builder.refreshToken;
        cif = builder.cif;
        nationalCode = builder.nationalCode;
    }

    /**
     * Every setter is optional and build() checks nothing, so any field that was never set is null
     * in the request.
     */
    public static class Builder {
        private String username;
        private String password;
        private String mobileNumber;
        private String refreshToken;
        private String cif;
        private String nationalCode;

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder mobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
            return this;
        }

        public Builder refreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        public Builder cif(String cif) {
            this.cif = cif;
            return this;
        }

        public Builder nationalCode(String nationalCode) {
            this.nationalCode = nationalCode;
            return this;
        }

        public LoginRequest build() {
            return new LoginRequest(this);
        }
    }
}
