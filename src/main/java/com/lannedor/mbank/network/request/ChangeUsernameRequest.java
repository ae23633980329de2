/*
 * Carries the current and new usernames, plus an optional current password, on top of the
 * BaseRequest credentials; the Builder writes straight into one request it creates up front.
 */
package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

/** Body of user/change-username; the password goes along only where the bank asks for it. */
public class ChangeUsernameRequest extends BaseRequest {

    @SerializedName("current_username")
    private String currentUsername;
    @SerializedName("new_username")
    private String newUsername;
    @SerializedName("current_password")
    private String currentPassword;

    private ChangeUsernameRequest(AuthenticationBean authentication) {
        super(authentication);
    }

    public static class Builder {
        /**
         * The same object every build call returns, so edits made after build show up in the
         * request already handed out.
         */
        private final ChangeUsernameRequest request;

        public Builder(AuthenticationBean authentication) {
            request = new ChangeUsernameRequest(authentication);
        }

        public Builder currentUsername(String currentUsername) {
            request.currentUsername = currentUsername;
            return this;
        }

        public Builder newUsername(String newUsername) {
            request.newUsername = newUsername;
            return this;
        }

        /**
         * Fills current_password, which sits in the body beside BaseRequest's own password field;
         * if it is left unset, Gson's default settings omit it.
         */
        public Builder password(String password) {
            request.currentPassword = password;
            return this;
        }

        public ChangeUsernameRequest build() {
            return request;
        }
    }
}
