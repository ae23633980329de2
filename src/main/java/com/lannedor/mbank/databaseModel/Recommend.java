package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** One row of a daily recommendation shown to the user; the storage layer only lists and wipes the table. */
public class Recommend extends SugarRecord {
}
