package com.lannedor.mbank.notification;

/** Stored by its int value: whether pushes for the user go to this device. */
public enum PushActiveDeviceMode {
    UNKNOWN(0), THIS_DEVICE(1), OTHER_DEVICE(2);

    private final int value;

    PushActiveDeviceMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PushActiveDeviceMode getByValue(int value) {
        for (PushActiveDeviceMode item : values()) {
            if (item.value == value)
                return item;
        }
        return UNKNOWN;
    }
}
