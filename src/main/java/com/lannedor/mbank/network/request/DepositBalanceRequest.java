/*
 * Carries one deposit number with the BaseRequest credentials as a Gson body; the same number also
 * feeds the SMS text used when the request goes by SMS.
 */
package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.enums.SmsOperation;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

import unnamed.SmsRequest;

/** POST deposit/balance: one deposit's balance. */
public class DepositBalanceRequest extends BaseRequest implements SmsRequest {

    @SerializedName("deposit_number")
    private String depositNumber;

    private DepositBalanceRequest(Builder builder) {
        super(builder.authentication);
        depositNumber = builder.depositNumber;
    }

    /** The operation code and the deposit number, comma separated (sent when offline). */
    @Override
    public String toSmsText() {
        // Joins the SmsOperation value and the deposit number with a literal comma; a null number
        // becomes the text null.
        return SmsOperation.DEPOSIT_BALANCE.getValue() + "," + depositNumber;
    }

    public static class Builder {
        private final AuthenticationBean authentication;
        private String depositNumber;

        public Builder(AuthenticationBean authentication) {
            this.authentication = authentication;
        }

        public Builder depositNumber(String depositNumber) {
            this.depositNumber = depositNumber;
            return this;
        }

        /**
         * Each call makes a new request with the builder's current depositNumber.
         */
        public DepositBalanceRequest build() {
            return new DepositBalanceRequest(this);
        }
    }
}
