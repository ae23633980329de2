package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

/** One row of a deposit statement; the balance is the deposit's balance after the transaction. */
public class StatementBeanClient {

    @SerializedName("date")
    private Long date;
    @SerializedName("amount")
    private Long amount;
    @SerializedName("balance")
    private Long balance;
    @SerializedName("description")
    private String description;
    @SerializedName("reference_number")
    private String referenceNumber;

    public Long getDate() {
        return date;
    }

    public Long getAmount() {
        return amount;
    }

    public Long getBalance() {
        return balance;
    }

    public String getDescription() {
        return description;
    }
}
