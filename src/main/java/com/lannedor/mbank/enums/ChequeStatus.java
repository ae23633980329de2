/*
 * Parses cheque status names from server strings into constants.
 */
package com.lannedor.mbank.enums;

public enum ChequeStatus {
    REGISTER, USED, CASH, REJECT, RETURN, PAY, HOLD, INVALID;

    /**
     * INTERBANK_BLOCK is folded into HOLD, and any unrecognized name defaults to USED. Matching is
     * case-sensitive, and a null name throws NullPointerException in the string switch.
     */
    public static ChequeStatus getChequeStatusByName(String name) {
        switch (name) {
            case "USED":
                return USED;
            case "CASH":
                return CASH;
            case "REJECT":
                return REJECT;
            case "RETURN":
                return RETURN;
            case "PAY":
                return PAY;
            case "INTERBANK_BLOCK":
            case "HOLD":
                return HOLD;
            case "REGISTER":
                return REGISTER;
            case "INVALID":
                return INVALID;
            default:
                return USED;
        }
    }
}
