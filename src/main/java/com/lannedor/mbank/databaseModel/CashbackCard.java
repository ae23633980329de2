package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** One row of a card enrolled in cashback; the storage layer only lists and wipes the table. */
public class CashbackCard extends RecordStore {
}
