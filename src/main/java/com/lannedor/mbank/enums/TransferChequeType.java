/*
 * Cheque types with a lookup from text. Each of the seven constants is matched by its exact name;
 * the cases are listed in a different order than the constants, which does not change results. Any
 * other string, such as "current_cheque", returns CURRENT_CHEQUE, and null throws
 * NullPointerException.
 */
package com.lannedor.mbank.enums;

public enum TransferChequeType {
    CURRENT_CHEQUE,
    BANK_DRAFT_CHEQUE,
    GUARANTEE_CHEQUE,
    TRAVELS_CHEQUE,
    OTHERS_CHEQUE,
    BANK_CHEQUE,
    IRAN_CHEQUE;

    public static TransferChequeType getTransferChequeTypeByChequeType(String chequeType) {
        switch (chequeType) {
            case "CURRENT_CHEQUE":
                return CURRENT_CHEQUE;
            case "BANK_DRAFT_CHEQUE":
                return BANK_DRAFT_CHEQUE;
            case "BANK_CHEQUE":
                return BANK_CHEQUE;
            case "IRAN_CHEQUE":
                return IRAN_CHEQUE;
            case "OTHERS_CHEQUE":
                return OTHERS_CHEQUE;
            case "GUARANTEE_CHEQUE":
                return GUARANTEE_CHEQUE;
            case "TRAVELS_CHEQUE":
                return TRAVELS_CHEQUE;
            default:
                return CURRENT_CHEQUE;
        }


    }
}
