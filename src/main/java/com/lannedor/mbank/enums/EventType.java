package com.lannedor.mbank.enums;

/** What a calendar event is: a payment of a regular payment, or a loan instalment. */
public enum EventType {
    PAYMENT, INSTALLMENT
}
