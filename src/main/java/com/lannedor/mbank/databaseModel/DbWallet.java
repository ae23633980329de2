package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** One row of a wallet of the user; the storage layer only lists and wipes the table. */
public class DbWallet extends SugarRecord {
}
