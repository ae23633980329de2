package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** A loan of the user, found by its loan number. */
public class Loan extends SugarRecord {
    private String loanNumber;
}
