package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** A cheque transferred to another holder (devisee). */
public class TransferChequeSheet extends SugarRecord {
    private String number;
    private long amount;
    private String deviseeBank;
}
