package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** One row of a shortcut pinned on the home screen; the storage layer only lists and wipes the table. */
public class HotShortcut extends SugarRecord {
}
