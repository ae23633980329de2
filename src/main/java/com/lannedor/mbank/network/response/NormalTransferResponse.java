/*
 * Holds the reply to an ordinary transfer as Gson maps it: the transfer's serial number and the
 * resulting balance, both null when their keys are missing.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.BankResponse;

public class NormalTransferResponse extends BankResponse {

    @SerializedName("serial_number")
    @Expose
    private String serialNumber;

    @SerializedName("balance")
    @Expose
    private Long balance;

    /**
     * Explicit no-argument constructor; a new instance starts with both fields null.
     */
    public NormalTransferResponse() {
    }

    public Long getBalance() {
        return balance;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
