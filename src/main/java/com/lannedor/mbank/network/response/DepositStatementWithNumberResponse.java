package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

/** One deposit's statement page in a group-statement reply. */
public class DepositStatementWithNumberResponse extends DepositStatementResponse {

    @SerializedName("deposit_number")
    private String depositNumber;

    public String getDepositNumber() {
        return depositNumber;
    }
}
