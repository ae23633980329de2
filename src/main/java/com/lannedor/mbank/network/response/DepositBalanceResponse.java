/*
 * Gson fills a deposit's currency, balance and blocked amount from the reply;
 * DepositBalanceWithNumberResponse extends this class with a deposit number for group replies.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import unnamed.BankResponse;

/** Reply to deposit/balance. */
public class DepositBalanceResponse extends BankResponse {

    @SerializedName("currency")
    private String currency;
    /**
     * Balance and blocked amount are boxed Longs, null when the reply omits them.
     */
    @SerializedName("balance")
    private Long balance;
    @SerializedName("blocked_amount")
    private Long blockedAmount;

    public String getCurrency() {
        return currency;
    }

    public Long getBalance() {
        return balance;
    }

    public Long getBlockedAmount() {
        return blockedAmount;
    }
}
