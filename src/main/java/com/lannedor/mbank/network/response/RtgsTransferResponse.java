/*
 * Holds the reply to an RTGS transfer as Gson maps it: the balance after the transfer and a
 * numeric id, both boxed Long and null when their keys are absent.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.BankResponse;

public class RtgsTransferResponse extends BankResponse {

    @SerializedName("balance")
    @Expose
    private Long balance;
    @SerializedName("id")
    @Expose
    private Long id;

    public Long getBalance() {
        return balance;
    }

    public Long getId() {
        return id;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
