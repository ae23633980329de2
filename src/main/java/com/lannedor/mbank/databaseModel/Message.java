package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** A message from the bank, listed newest first by its receive time. */
public class Message extends SugarRecord {
    private long receiveTime;
}
