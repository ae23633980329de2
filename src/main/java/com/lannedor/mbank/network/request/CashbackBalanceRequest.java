/*
 * A plain Gson body with four final fields set once by the constructor; it does not extend
 * BaseRequest, so no username or password is added.
 */
package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;

/** Body of cashback/balance: one card of the customer. */
public class CashbackBalanceRequest {

    /**
     * Sent as the raw int passed in.
     */
    @SerializedName("type")
    private final int type;
    @SerializedName("mobile_number")
    private final String mobileNumber;
    @SerializedName("pan")
    private final String pan;
    @SerializedName("cif")
    private final String cif;

    public CashbackBalanceRequest(int type, String mobileNumber, String pan, String cif) {
        this.type = type;
        this.mobileNumber = mobileNumber;
        this.pan = pan;
        this.cif = cif;
    }
}
