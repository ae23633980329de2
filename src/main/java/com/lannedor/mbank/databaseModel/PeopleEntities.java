/*
 * Persists one account number of a person as a Sugar ORM row; the account kind is kept as an int
 * code and turned back into an AccountType each time it is read.
 */
package com.lannedor.mbank.databaseModel;

import com.lannedor.mbank.enums.AccountType;
import com.orm.SugarRecord;

/** One number (card, IBAN, deposit, phone, loan) of a person. TYPE holds the AccountType code. */
public class PeopleEntities extends SugarRecord {
    private String number;
    private int type;
    private long peopleId;
    private String title;
    private String bankId;
    private boolean defaultCard;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Converts the stored int code through AccountType.getAccountType on every call; no enum value
     * is kept in the row itself.
     */
    public AccountType getType() {
        return AccountType.getAccountType(type);
    }

    /**
     * Stores only type.getCode(), so a null type throws NullPointerException here.
     */
    public void setType(AccountType type) {
        this.type = type.getCode();
    }

    public long getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(long peopleId) {
        this.peopleId = peopleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankId() {
        return bankId;
    }

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }
}
