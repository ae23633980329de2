/*
 * Notification categories, each with an integer code from 1 to 12. getByValue scans the constants
 * for a code and returns NONE when nothing matches, for example for 0 or 13.
 */
package com.lannedor.mbank.enums;

public enum  NotificationType {
    NONE(1),
    EVENT(2),
    MESSAGING(3),
    NEW_VERSION(4),
    ACCOUNT_UPDATE(5),
    CALENDER_UPDATE(6),
    LOAN_UPDATE(7),
    ATM_RECEIVE(8),
    SMS(9),
    TRANSACTION(10),
    NAVIGATION(11),
    GRAPHICAL(12);
    private int value;

    NotificationType(int i) {
        this.value = i;
    }

    public static NotificationType getByValue(int i) {
        for (NotificationType type : values()) {
            if (type.value == i)
                return type;
        }
        return NONE;
    }

    public int getValue() {
        return this.value;
    }
}
