package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import unnamed.BankResponse;

/** Reply of deposit/auto-transfer: the serial number of the registered schedule. */
public class AutoTransferResponse extends BankResponse {

    @SerializedName("serial_number")
    private String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }
}
