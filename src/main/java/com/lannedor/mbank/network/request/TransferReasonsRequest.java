package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;

/** POST transfer/reasons: the reasons of one payment type ("ACH" or "RTGS"). */
public class TransferReasonsRequest {

    @SerializedName("payment_type")
    private final String paymentType;

    public TransferReasonsRequest(String paymentType) {
        this.paymentType = paymentType;
    }
}
