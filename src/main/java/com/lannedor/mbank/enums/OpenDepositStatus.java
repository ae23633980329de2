/*
 * Stages of opening a deposit, each with an integer code equal to its declaration position, from 0
 * to 23. getByValue turns a stored code back into a constant. isDepositOpenedAndHaveUserName tests
 * a stage by its code.
 */
package com.lannedor.mbank.enums;

import org.jetbrains.annotations.Nullable;

public enum OpenDepositStatus {
    INIT(0),
    IN_PROGRESS(1),
    REGISTRY_INQUIRY_REJECTED(2),
    REGISTRY_INQUIRY_ERROR(3),
    READY_FOR_PROCESS(4),
    IN_PROCESS(5),
    DOC_CONFIRMED(6),
    DEPOSIT_OPENED(7),
    REJECTED(8),
    CARD_SENT(9),
    REFUND(10),
    NO_DATA(11),
    CARD_ISSUED(12),
    MOBILE_DONE(13),
    CARD_PIN_SET(14),
    EPAY_PIN_SET(15),
    CUSTOMER_CREATED(16),
    CHEQUE_INQUIRY_REJECTED(17),
    BLOCKED(18),
    SHARED_MONEY(19),
    SMS_ENABLED(20),
    USERNAME_SET(21),
    READY_FOR_CARD_ISSUE(22),
    OPEN_DEPOSIT_PRESENCE(23);

    private int value;

     OpenDepositStatus(int i) {
        this.value = i;
    }

    @Nullable
    public static OpenDepositStatus getByValue(int value) {
        // Each case returns the constant built with that code, so 7 gives DEPOSIT_OPENED. A code
        // outside 0 to 23, such as -1 or 24, leaves the switch and returns null, so callers must
        // check the result.
        switch (value) {
            case 0:
                return INIT;
            case 1:
                return IN_PROGRESS;
            case 2:
                return REGISTRY_INQUIRY_REJECTED;
            case 3:
                return REGISTRY_INQUIRY_ERROR;
            case 4:
                return READY_FOR_PROCESS;
            case 5:
                return IN_PROCESS;
            case 6:
                return DOC_CONFIRMED;
            case 7:
                return DEPOSIT_OPENED;
            case 8:
                return REJECTED;
            case 9:
                return CARD_SENT;
            case 10:
                return REFUND;
            case 11:
                return NO_DATA;
            case 12:
                return CARD_ISSUED;
            case 13:
                return MOBILE_DONE;
            case 14:
                return CARD_PIN_SET;
            case 15:
                return EPAY_PIN_SET;
            case 16:
                return CUSTOMER_CREATED;
            case 17:
                return CHEQUE_INQUIRY_REJECTED;
            case 18:
                return BLOCKED;
            case 19:
                return SHARED_MONEY;
            case 20:
                return SMS_ENABLED;
            case 21:
                return USERNAME_SET;
            case 22:
                return READY_FOR_CARD_ISSUE;
            case 23:
                return OPEN_DEPOSIT_PRESENCE;

        }
        return null;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * True only for codes 13, 14 and 15 (MOBILE_DONE, CARD_PIN_SET, EPAY_PIN_SET). Other stages,
     * such as DEPOSIT_OPENED (7) or USERNAME_SET (21), return false.
     */
    public boolean isDepositOpenedAndHaveUserName() {
        return value == MOBILE_DONE.getValue() || value == CARD_PIN_SET.getValue() || value == EPAY_PIN_SET.getValue();
    }
}
