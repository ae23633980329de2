package com.lannedor.mbank.databaseModel;

import com.lannedor.mbank.enums.SmsOperation;
import com.orm.SugarRecord;

/** A notification received by the app (SMS or push). An action code equal to SmsOperation.OWNER marks the owner's own message. */
public class Notification extends SugarRecord {
    private int actionCode;
    private long receiveTime;
    private int sequenceNumber;
    /** True (STATUS 1) while unread. */
    private boolean status = true;
    private boolean success;
    /** The reply's fields after its operation code, separated by BaseRequest.smsSeparator. */
    private String message;

    public Notification() {
    }

    /** A new unread notification received now. */
    public Notification(SmsOperation operation, String message) {
        actionCode = operation.getValue();
        this.message = message;
        receiveTime = System.currentTimeMillis();
    }

    public SmsOperation getSmsOperation() {
        return SmsOperation.getValue(actionCode);
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
