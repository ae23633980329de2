/*
 * Holds one scheduled payment as a Sugar ORM row: plain fields with getters and setters, and no
 * logic tying them together. The first execution is held twice, as executeStartDay and as
 * executeStartDate, and no setter keeps the two in step.
 */
package com.lannedor.mbank.databaseModel;

import com.lannedor.mbank.enums.EventType;
import com.orm.SugarRecord;

/**
 * A scheduled (regular) payment; its events carry its id. executeTime events are made, the first
 * on executeStartDay (ms), then one every periodCount periods (period: 0 day, 1 week, 2 month);
 * targetType is an AccountType code.
 */
public class RegularEvent extends SugarRecord {
    private String referenceId;
    /**
     * Has a setter but no getter in this class.
     */
    private EventType eventType;
    private String title;
    /**
     * A whole number in a long; no unit conversion or sign check happens here.
     */
    private long amount;
    /**
     * sourceId and peopleId are plain long ids; nothing here checks that the rows they point to
     * exist.
     */
    private long sourceId;
    private long peopleId;
    /**
     * Kept as a raw int AccountType code, unlike PeopleEntities which converts on access, so
     * callers pass and read the number themselves.
     */
    private int targetType;
    private String target;
    private String targetName;
    private String reasonCode;
    private String reasonTitle;
    /**
     * Millisecond value of the first execution day, set independently of executeStartDate.
     */
    private long executeStartDay;
    private String executeStartDate;
    /**
     * Example under the schedule rule above: period 1 (week), periodCount 2 and executeTime 3 give
     * events on the start day, two weeks later and four weeks later. No setter checks ranges, so a
     * period outside 0 to 2 or a zero count is stored as given.
     */
    private int period;
    private int periodCount;
    private int executeTime;
    /**
     * Stored flag only; nothing in this class acts on it.
     */
    private boolean autoExecute;

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public long getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(long peopleId) {
        this.peopleId = peopleId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonTitle() {
        return reasonTitle;
    }

    public void setReasonTitle(String reasonTitle) {
        this.reasonTitle = reasonTitle;
    }

    public long getExecuteStartDay() {
        return executeStartDay;
    }

    public void setExecuteStartDay(long executeStartDay) {
        this.executeStartDay = executeStartDay;
    }

    public String getExecuteStartDate() {
        return executeStartDate;
    }

    public void setExecuteStartDate(String executeStartDate) {
        this.executeStartDate = executeStartDate;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPeriodCount() {
        return periodCount;
    }

    public void setPeriodCount(int periodCount) {
        this.periodCount = periodCount;
    }

    public int getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(int executeTime) {
        this.executeTime = executeTime;
    }

    public boolean isAutoExecute() {
        return autoExecute;
    }

    public void setAutoExecute(boolean autoExecute) {
        this.autoExecute = autoExecute;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
}
