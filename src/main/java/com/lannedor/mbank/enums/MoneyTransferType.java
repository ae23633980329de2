/*
 * Pairs the TRANSFER and LOAN money transfer kinds with codes 0 and 1.
 */
package com.lannedor.mbank.enums;

public enum MoneyTransferType {
    TRANSFER(0), LOAN(1);

    private int code;

    MoneyTransferType(int code) {
        this.code = code;
    }
}
