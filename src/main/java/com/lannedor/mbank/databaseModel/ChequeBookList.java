package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** A cheque book, found by its number. */
public class ChequeBookList extends SugarRecord {
    private String number;
}
