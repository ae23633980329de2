package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** A cached statement line of one account card. */
public class Statement extends RecordStore {
    private long accountId;
}
