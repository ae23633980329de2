package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** One row of a Kala (goods) credit card of the user; the storage layer only lists and wipes the table. */
public class KalaCard extends RecordStore {
}
