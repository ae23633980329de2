package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

/** A bill read from a reminder link (bill id, payment id, amount and the reminder's id), sent to the bank for checking. */
public class BillSmsCheckResponse {
    @SerializedName("bill_id")
    private String billId;
    @SerializedName("payment_id")
    private String paymentId;
    @SerializedName("amount")
    private String amount;
    @SerializedName("id")
    private Long id;

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
