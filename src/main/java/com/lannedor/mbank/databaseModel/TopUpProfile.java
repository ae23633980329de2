package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** One row of a saved top-up (charge) profile; the storage layer only lists and wipes the table. */
public class TopUpProfile extends SugarRecord {
}
