package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** A notification received by the app (SMS or push). An action code equal to SmsOperation.OWNER marks the owner's own message. */
public class Notification extends RecordStore {
    private int actionCode;
    private long receiveTime;
    private int sequenceNumber;
}
