/*
 * Builds the request body for the Kala card statement call. It takes the authentication, which
 * goes to BaseRequest, plus an optional user id and date range sent as "user_id", "from_date" and
 * "to_date".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

/** POST wallet-service/.../kala-card/customer/statement: the Kala card's rows in a date range. */
public class KalaCardStatementRequest extends BaseRequest {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("from_date")
    private Long fromDate;
    @SerializedName("to_date")
    private Long toDate;

    private KalaCardStatementRequest(Builder builder) {
        super(builder.authentication);
        userId = builder.userId;
        fromDate = builder.fromDate;
        toDate = builder.toDate;
    }

    public static class Builder {
        private final AuthenticationBean authentication;
        private String userId;
        private Long fromDate;
        /**
         * The builder setters take primitive longs and box them into these fields, so a bound can
         * be left unset but cannot be set to null.
         */
        private Long toDate;

        public Builder(AuthenticationBean authentication) {
            this.authentication = authentication;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder fromDate(long fromDate) {
            this.fromDate = fromDate;
            return this;
        }

        public Builder toDate(long toDate) {
            this.toDate = toDate;
            return this;
        }

        /**
         * Each call to build() creates a new request from the builder's current values.
         */
        public KalaCardStatementRequest build() {
            return new KalaCardStatementRequest(this);
        }
    }
}
