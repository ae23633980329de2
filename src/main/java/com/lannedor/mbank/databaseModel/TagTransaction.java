package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** One row of a tag set on a transaction; the storage layer only lists and wipes the table. */
public class TagTransaction extends SugarRecord {
}
