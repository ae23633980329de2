package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import unnamed.BankResponse;

/** Reply of deposit/auto-ach-transfer: the reference id of the registered schedule. */
public class AutoAchTransferResponse extends BankResponse {

    @SerializedName("reference_id")
    private String referenceId;

    public String getReferenceId() {
        return referenceId;
    }
}
