/*
 * Builds the request body for the Kala card balance call. It takes the authentication, which goes
 * to BaseRequest, and an optional user id that is sent as "user_id".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

/** POST wallet-service/.../kala-card/customer/balance: the user's Kala card balance. */
public class KalaCardBalanceRequest extends BaseRequest {

    @SerializedName("user_id")
    private String userId;

    private KalaCardBalanceRequest(Builder builder) {
        super(builder.authentication);
        // If userId(...) was never called on the builder, the field stays null.
        userId = builder.userId;
    }

    public static class Builder {
        /**
         * The authentication is required by the builder's constructor and goes to BaseRequest when
         * build() runs.
         */
        private final AuthenticationBean authentication;
        private String userId;

        public Builder(AuthenticationBean authentication) {
            this.authentication = authentication;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Each call to build() creates a new request from the builder's values at that moment.
         */
        public KalaCardBalanceRequest build() {
            return new KalaCardBalanceRequest(this);
        }
    }
}
