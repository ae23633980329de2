package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** One row of a work item waiting in the user's cartable; the storage layer only lists and wipes the table. */
public class Cartable extends SugarRecord {
}
