package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import unnamed.kn;

/** Reply of deposit/auto-transfer: the serial number of the registered schedule. */
public class AutoTransferResponse extends kn {

    @SerializedName("serial_number")
    private String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }
}
