package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** A cheque transferred to another holder (devisee). */
public class TransferChequeSheet extends RecordStore {
    private String number;
    private long amount;
    private String deviseeBank;
}
