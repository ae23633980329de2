package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** One row of a saved top-up (charge) profile; the storage layer only lists and wipes the table. */
public class TopUpProfile extends RecordStore {
}
