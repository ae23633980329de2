/*
 * Carries the current and new passwords and a ticket number alongside the BaseRequest credentials;
 * its Builder fills one request object directly instead of copying values at the end.
 */
package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

/** Body of user/change-password and user/change-transfer-password. */
public class ChangePasswordRequest extends BaseRequest {

    @SerializedName("current_password")
    private String currentPassword;
    @SerializedName("new_password")
    private String newPassword;
    @SerializedName("ticket_number")
    private String ticketNumber;

    private ChangePasswordRequest(AuthenticationBean authentication) {
        super(authentication);
    }

    /**
     * The new password as given, or null if the builder never set it.
     */
    public String getNewPassword() {
        return newPassword;
    }

    public static class Builder {
        /**
         * The request is created in the Builder's constructor and changed by each setter. build
         * therefore returns that same instance every time, and setter calls made after build
         * change a request already handed out.
         */
        private final ChangePasswordRequest request;

        public Builder(AuthenticationBean authentication) {
            request = new ChangePasswordRequest(authentication);
        }

        public Builder currentPassword(String currentPassword) {
            request.currentPassword = currentPassword;
            return this;
        }

        public Builder newPassword(String newPassword) {
            request.newPassword = newPassword;
            return this;
        }

        public Builder ticketNumber(String ticketNumber) {
            request.ticketNumber = ticketNumber;
            return this;
        }

        public ChangePasswordRequest build() {
            return request;
        }
    }
}
