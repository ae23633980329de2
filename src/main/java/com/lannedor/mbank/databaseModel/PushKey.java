package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** One row of a push registration key; the storage layer only lists and wipes the table. */
public class PushKey extends SugarRecord {
}
