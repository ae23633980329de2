/*
 * Records the statement-sync state of one deposit for one month as a Sugar ORM row. The full
 * constructor sets every field and the class has no setters, so nothing in this class changes a
 * field after construction.
 */
package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** The statement sync of one deposit for one month: its range and whether it started or finished. */
public class SyncTransaction extends SugarRecord {
    private String monthName;
    private String depositNumber;
    private boolean syncFlag;
    private boolean syncStarted;
    /**
     * Boxed range bounds; either may be null when the row was built without it.
     */
    private Long fromDate;
    private Long toDate;

    public SyncTransaction() {
    }

    public SyncTransaction(String monthName, String depositNumber, boolean syncFlag, boolean syncStarted, Long fromDate, Long toDate) {
        this.monthName = monthName;
        this.depositNumber = depositNumber;
        this.syncFlag = syncFlag;
        this.syncStarted = syncStarted;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    public boolean syncFlag() {
        return syncFlag;
    }

    public boolean syncStarted() {
        return syncStarted;
    }

    public String getMonthName() {
        return monthName;
    }

    public String getDepositNumber() {
        return depositNumber;
    }

    public Long getFromDate() {
        return fromDate;
    }

    public Long getToDate() {
        return toDate;
    }
}
