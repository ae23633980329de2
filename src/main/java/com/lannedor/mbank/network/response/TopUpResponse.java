/*
 * Holds the reply to a top-up as Gson maps it: the charge status, a tracker id and the resulting
 * balance, each null when its key is absent.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.BankResponse;

public class TopUpResponse extends BankResponse {
    @SerializedName("charge_status")
    @Expose
    private String chargeStatus;
    @SerializedName("tracker_id")
    @Expose
    private String trackerId;
    @SerializedName("balance")
    @Expose
    private Long balance;

    public Long getBalance() {
        return balance;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    /**
     * Sets the tracker id on this same instance and returns it, so the call can be chained after
     * creation or deserialization.
     */
    public TopUpResponse withTrackerId(String trackerId) {
        this.trackerId = trackerId;
        return this;
    }

}
