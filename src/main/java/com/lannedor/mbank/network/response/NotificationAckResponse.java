/*
 * Holds one flag telling whether a notification should be displayed, set through the constructor
 * or the setter.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import unnamed.BankResponse;

public class NotificationAckResponse extends BankResponse {

    @SerializedName("displayNotification")
    private boolean displayNotification;

    public NotificationAckResponse(boolean displayNotification) {
        this.displayNotification = displayNotification;
    }

    public boolean getDisplayNotification() {
        return displayNotification;
    }

    public void setDisplayNotification(boolean displayNotification) {
        this.displayNotification = displayNotification;
    }
}
