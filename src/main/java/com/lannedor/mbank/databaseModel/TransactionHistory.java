package com.lannedor.mbank.databaseModel;

import com.lannedor.mbank.enums.TransactionStatus;
import com.orm.SugarRecord;

/**
 * A transaction of the user. TYPE_ID 10 rows keep their number in sourceNum, the others in target;
 * peopleId links the row to a person (-2 the user, -4 detached, 0/-1/-3 unknown).
 */
public class TransactionHistory extends SugarRecord {
    private int typeId;
    private long date;
    private long amount;
    private String title;
    private String note;
    private String trackId;
    private String data;
    private String sourceNum;
    private String target;
    private String targetName;
    private long peopleId;
    private String peopleName;
    private String billId;
    /** The SMS notification that answers this transaction's request. */
    private Long notificationId;
    private String referenceNumber;
    private TransactionStatus status;

    public int getTypeId() {
        return typeId;
    }

    public long getDate() {
        return date;
    }

    public long getAmount() {
        return amount;
    }

    public String getSourceNum() {
        return sourceNum;
    }

    public void setSourceNum(String sourceNum) {
        this.sourceNum = sourceNum;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setPeopleId(long peopleId) {
        this.peopleId = peopleId;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public String getBillId() {
        return billId;
    }

    public String getTitle() {
        return title;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setStatus(TransactionStatus status) {
        this.status = status;
    }
}
