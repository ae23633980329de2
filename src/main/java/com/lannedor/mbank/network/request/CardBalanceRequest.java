/*
 * Carries a card number for a balance query, serialized by Gson together with the BaseRequest
 * credentials, and can also turn itself into SMS text.
 */
package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.enums.SmsOperation;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

import unnamed.SmsRequest;

/** A card's balance; sent by SMS when offline. */
public class CardBalanceRequest extends BaseRequest implements SmsRequest {

    @SerializedName("pan")
    private String pan;

    private CardBalanceRequest(Builder builder) {
        super(builder.authentication);
        pan = builder.pan;
    }

    /** The operation code and the card number, comma separated. */
    @Override
    public String toSmsText() {
        // Joins with a literal comma, the same character BaseRequest.smsSeparator is initialised
        // to; an unset pan shows up as the text null.
        return SmsOperation.CARD_BALANCE.getValue() + "," + pan;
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

        /**
         * Copies the pan as it stands now into a new request.
         */
        public CardBalanceRequest build() {
            return new CardBalanceRequest(this);
        }
    }
}
