/*
 * SMS operations with integer codes: SMS through NOTIFICATION use 0 to 19, and NONE uses 20. The
 * static getValue(int) scans the constants and falls back to NONE, so both 20 and an unmatched
 * code such as 25 give NONE.
 */
package com.lannedor.mbank.enums;

public enum SmsOperation {
    NONE(20),
    SMS(0),
    OWNER(1),
    CARD_BALANCE(2),
    DEPOSIT_BALANCE(3),
    CARD_TO_PAN_TRANSFER(4),
    CARD_TO_DEPOSIT_TRANSFER(5),
    DEPOSIT_TRANSFER(6),
    ACH_NORMAL_TRANSFER(7),
    RTGS_NORMAL_TRANSFER(8),
    CARD_STATEMENT(9),
    DEPOSIT_STATEMENT(10),
    PAY_BILL_BY_DEPOSIT(11),
    PAY_BILL_BY_CARD(12),
    CARD_TOPUP(13),
    DEPOSIT_TOPUP(14),
    CARD_PIN(15),
    DEPOSIT_PIN(16),
    DEPOSIT_LOAN(17),
    CARD_LOAN(18),
    NOTIFICATION(19);

    private int value;

    SmsOperation(int i) {
        value = i;
    }

    public static SmsOperation getValue(int i) {
        for (SmsOperation operation : values()) {
            if (operation.value == i)
                return operation;
        }
        return NONE;
    }

    public int getValue() {
        return value;
    }
}
