package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** A loan of the user, found by its loan number. */
public class Loan extends RecordStore {
    private String loanNumber;
}
