package com.lannedor.mbank.databaseModel;

import com.lannedor.mbank.enums.EventType;
import com.lannedor.mbank.enums.TransactionStatus;

import unnamed.RecordStore;

/**
 * A calendar event (a payment or instalment due on executeDate, ms). Events of a regular event
 * carry its id; data is JSON text such as {"cheque_number":"12"}.
 */
public class Event extends RecordStore {
    private String title;
    private String targetName;
    private String data;
    private EventType eventType;
    private TransactionStatus transactionStatus;
    private long executeDate;
    private boolean autoExecute;
    private boolean regularEvent;
    private long regularEventId;
    private boolean read;

    public EventType getEventType() {
        return eventType;
    }

    public long getRegularEventId() {
        return regularEventId;
    }

    public String getTitle() {
        return title;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
