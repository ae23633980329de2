package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import unnamed.BankResponse;

/** Reply to cashback/balance: the card's cashback and the page that tells about it. */
public class CashbackBalanceResponse extends BankResponse {

    @SerializedName("balance")
    private long balance;
    @SerializedName("url")
    private String url;

    public long getBalance() {
        return balance;
    }

    public String getUrl() {
        return url;
    }
}
