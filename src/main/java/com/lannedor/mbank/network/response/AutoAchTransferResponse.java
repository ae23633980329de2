package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import unnamed.kn;

/** Reply of deposit/auto-ach-transfer: the reference id of the registered schedule. */
public class AutoAchTransferResponse extends kn {

    @SerializedName("reference_id")
    private String referenceId;

    public String getReferenceId() {
        return referenceId;
    }
}
