package com.lannedor.mbank.databaseModel;

import com.lannedor.mbank.enums.ChequeStatus;
import com.orm.SugarRecord;

/** One sheet of a cheque book; changeStatusDate (ms) ties it to the event of the same execute date. */
public class ChequeSheet extends SugarRecord {
    private String number;
    private ChequeStatus status;
    private long chequeBookListNumber;
    private long changeStatusDate;
    private long balance;
    private String description;
}
