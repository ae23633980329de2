/*
 * Sugar ORM row for a card's cashback, filled once through the four-argument constructor and read
 * only through getters. Sugar ORM needs the empty constructor to create the rows it loads.
 */
package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** The cashback of a card, cached with the deposit balance it was asked at. */
public class CashbackCard extends SugarRecord {
    private String pan;
    /**
     * Both balances are boxed, so either can be null when the constructor is given null.
     */
    private Long depositBalance;
    private Long cashbackBalance;
    private String url;

    public CashbackCard() {
    }

    public CashbackCard(String pan, Long depositBalance, Long cashbackBalance, String url) {
        this.pan = pan;
        this.depositBalance = depositBalance;
        this.cashbackBalance = cashbackBalance;
        this.url = url;
    }

    public String getPan() {
        return pan;
    }

    public Long getDepositBalance() {
        return depositBalance;
    }

    public Long getCashbackBalance() {
        return cashbackBalance;
    }

    public String getUrl() {
        return url;
    }
}
