package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

/** POST deposit/balance: one deposit's balance. */
public class DepositBalanceRequest extends BaseRequest {

    @SerializedName("deposit_number")
    private String depositNumber;

    private DepositBalanceRequest(Builder builder) {
        super(builder.authentication);
        depositNumber = builder.depositNumber;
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

        public DepositBalanceRequest build() {
            return new DepositBalanceRequest(this);
        }
    }
}
