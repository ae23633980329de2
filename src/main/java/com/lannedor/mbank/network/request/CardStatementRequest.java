/*
 * Wraps one card number with the user's credentials as a Gson body; the Builder collects the pan
 * and build makes a new request from it.
 */
package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

/** POST card/statement: the last transactions of a card. */
public class CardStatementRequest extends BaseRequest {

    @SerializedName("pan")
    private String pan;

    /**
     * Private, so it is reached only through Builder.build.
     */
    private CardStatementRequest(Builder builder) {
        super(builder.authentication);
        pan = builder.pan;
    }

    /**
     * Returns the pan as given to the builder, or null if it was never set.
     */
    public String getPan() {
        return pan;
    }

    public static class Builder {
        private final AuthenticationBean authentication;
        private String pan;

        public Builder(AuthenticationBean authentication) {
            this.authentication = authentication;
        }

        public Builder pan(String pan) {
            this.pan = pan;
            return this;
        }

        public CardStatementRequest build() {
            return new CardStatementRequest(this);
        }
    }
}
