package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** One row of a shortcut pinned on the home screen; the storage layer only lists and wipes the table. */
public class HotShortcut extends RecordStore {
}
