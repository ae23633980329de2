/*
 * Sugar ORM row for one calendar event, written field by field through Builder or one of its two
 * subclasses. The subclasses preset the fields of an automatic regular payment, and the caller
 * then sets the rest. Setters exist only for the transaction status and the read flag, and a
 * handful of getters expose the rest.
 */
package com.lannedor.mbank.databaseModel;

import com.lannedor.mbank.enums.AccountType;
import com.lannedor.mbank.enums.EventType;
import com.lannedor.mbank.enums.TransactionStatus;
import com.orm.SugarRecord;

/**
 * A calendar event (a payment or instalment due on executeDate, ms). Events of a regular event
 * carry its id; data is JSON text such as {"cheque_number":"12"}.
 */
public class Event extends SugarRecord {
    private String title;
    private String targetName;
    private String data;
    private EventType eventType;
    private TransactionStatus transactionStatus;
    private long executeDate;
    private boolean autoExecute;
    private boolean regularEvent;
    private long regularEventId;
    private long amount;
    private long sourceId;
    private long peopleId;
    private int targetType;
    private String target;
    private String reasonCode;
    private String reasonTitle;
    private String trackId;
    /**
     * An int count of days, unlike the millisecond executeDate. For example, 3 with an event due
     * on day 10 puts its reminder on day 7.
     */
    private int notificationDate;
    /**
     * False on a newly built event; setRead is the only write to it besides Sugar loading a row.
     */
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

    public long getAmount() {
        return amount;
    }

    public boolean isAutoExecute() {
        return autoExecute;
    }

    public long getExecuteDate() {
        return executeDate;
    }

    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /** Builds an event field by field; notificationDate is how many days before it is due its reminder comes. */
    public static class Builder {
        /**
         * Package-visible rather than private so the subclass constructors below can preset it.
         * Every setter and build() act on this one instance.
         */
        final Event event = new Event();

        public Builder title(String title) {
            event.title = title;
            return this;
        }

        public Builder amount(long amount) {
            event.amount = amount;
            return this;
        }

        public Builder autoExecute(boolean autoExecute) {
            event.autoExecute = autoExecute;
            return this;
        }

        public Builder eventType(EventType eventType) {
            event.eventType = eventType;
            return this;
        }

        public Builder sourceId(long sourceId) {
            event.sourceId = sourceId;
            return this;
        }

        public Builder regularEventId(Long regularEventId) {
            // The boxed argument is unboxed into a long, so passing null throws a
            // NullPointerException, and an event built without this call keeps 0.
            event.regularEventId = regularEventId;
            return this;
        }

        public Builder peopleId(long peopleId) {
            event.peopleId = peopleId;
            return this;
        }

        public Builder targetType(int targetType) {
            event.targetType = targetType;
            return this;
        }

        public Builder target(String target) {
            event.target = target;
            return this;
        }

        public Builder targetName(String targetName) {
            event.targetName = targetName;
            return this;
        }

        public Builder reasonCode(String reasonCode) {
            event.reasonCode = reasonCode;
            return this;
        }

        public Builder reasonTitle(String reasonTitle) {
            event.reasonTitle = reasonTitle;
            return this;
        }

        public Builder trackId(String trackId) {
            event.trackId = trackId;
            return this;
        }

        public Builder regularEvent(boolean regularEvent) {
            event.regularEvent = regularEvent;
            return this;
        }

        public Builder executeDate(long executeDate) {
            event.executeDate = executeDate;
            return this;
        }

        public Builder transactionStatus(TransactionStatus transactionStatus) {
            event.transactionStatus = transactionStatus;
            return this;
        }

        public Builder notificationDate(int notificationDate) {
            event.notificationDate = notificationDate;
            return this;
        }

        /**
         * Returns the shared instance without copying, so a setter called after build() still
         * changes the returned event, and a second build() gives the same object.
         */
        public Event build() {
            return event;
        }
    }

    /** An automatic transfer of a regular event to a deposit. */
    public static class AutoTransferEventBuilder extends Builder {
        /**
         * The presets run in the constructor, so a later call such as autoExecute(false) or
         * targetType(...) overrides them. Amount, target, executeDate and the other fields stay at
         * their defaults until set.
         */
        public AutoTransferEventBuilder() {
            event.autoExecute = true;
            event.regularEvent = true;
            event.eventType = EventType.PAYMENT;
            // Stores the enum's int code because targetType is an int column.
            // AutoAchTransferEventBuilder differs only here and uses the IBAN code.
            event.targetType = AccountType.DEPOSIT.getCode();
        }
    }

    /** An automatic ACH transfer of a regular event to an IBAN. */
    public static class AutoAchTransferEventBuilder extends Builder {
        public AutoAchTransferEventBuilder() {
            event.autoExecute = true;
            event.regularEvent = true;
            event.eventType = EventType.PAYMENT;
            event.targetType = AccountType.IBAN.getCode();
        }
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
