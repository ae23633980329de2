package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** A cheque book, found by its number. */
public class ChequeBookList extends RecordStore {
    private String number;
}
