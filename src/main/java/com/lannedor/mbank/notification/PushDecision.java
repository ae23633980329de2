package com.lannedor.mbank.notification;

/** Stored by its int value: the user's answer to the push-notification prompt. */
public enum PushDecision {
    UNKNOWN(0), ALLOWED(1), DENIED(2);

    private final int value;

    PushDecision(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PushDecision getByValue(int value) {
        for (PushDecision item : values()) {
            if (item.value == value)
                return item;
        }
        return UNKNOWN;
    }
}
