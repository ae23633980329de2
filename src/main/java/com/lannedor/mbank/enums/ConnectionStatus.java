package com.lannedor.mbank.enums;

/** How requests reach the bank: over the internet, or by SMS when offline. */
public enum ConnectionStatus {
    INTERNET,
    SMS
}
