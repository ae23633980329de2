package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** A message from the bank, listed newest first by its receive time. */
public class Message extends RecordStore {
    private long receiveTime;
}
