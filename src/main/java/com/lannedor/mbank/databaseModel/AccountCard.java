/*
 * Sugar ORM record for one of the user's cards: each field is a column saved and loaded through
 * SugarRecord, with plain accessors and no logic. The balance and blocked amount are boxed Longs,
 * so they can be null where the int and boolean fields cannot.
 */
package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** A card of the user with the deposit behind it; accountOrder sets its place in the list. */
public class AccountCard extends SugarRecord {
    private int accountOrder;
    private String pan;
    private String depositNumber;
    /**
     * Boxed, so a card whose balance was never set reads back null, and unboxing getLastBalance()
     * without a check throws.
     */
    private Long lastBalance;
    private Long lastBlockedAmount;
    private String currency;
    private boolean onlyDepositAvailable;
    /**
     * Kept apart from expireCloneFromServer and has no setter here, so it changes only when Sugar
     * loads a stored row.
     */
    private boolean expiredCard;
    private boolean expireCloneFromServer;

    public int getAccountOrder() {
        return accountOrder;
    }

    public void setAccountOrder(int accountOrder) {
        this.accountOrder = accountOrder;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setDepositNumber(String depositNumber) {
        this.depositNumber = depositNumber;
    }

    public void setOnlyDepositAvailable(boolean onlyDepositAvailable) {
        this.onlyDepositAvailable = onlyDepositAvailable;
    }

    public String getPan() {
        return pan;
    }

    public String getDepositNumber() {
        return depositNumber;
    }

    /** True when only the deposit is usable (no card operations). */
    public boolean isOnlyDepositAvailable() {
        return onlyDepositAvailable;
    }

    public Long getLastBalance() {
        return lastBalance;
    }

    public void setLastBalance(Long lastBalance) {
        this.lastBalance = lastBalance;
    }

    public void setLastBlockedAmount(Long lastBlockedAmount) {
        this.lastBlockedAmount = lastBlockedAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isExpiredCard() {
        return expiredCard;
    }

    /** The server reported the card expired. */
    public boolean isExpireCloneFromServer() {
        return expireCloneFromServer;
    }
}
