package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

/** One deposit's balance in a group-statement reply. */
public class DepositBalanceWithNumberResponse extends DepositBalanceResponse {

    @SerializedName("deposit_number")
    private String depositNumber;

    public String getDepositNumber() {
        return depositNumber;
    }
}
