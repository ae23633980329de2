package com.lannedor.mbank.enums;

/** The kind of a snack message. */
public enum SnackType {
    NORMAL,
    INFO,
    ERROR
}
