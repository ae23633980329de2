package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** A card of the user with the deposit behind it; accountOrder sets its place in the list. */
public class AccountCard extends RecordStore {
    private int accountOrder;
    private String pan;
    private String depositNumber;

    public int getAccountOrder() {
        return accountOrder;
    }

    public String getPan() {
        return pan;
    }

    public String getDepositNumber() {
        return depositNumber;
    }
}
