/*
 * Cheque transfer statuses with a lookup from text. Every constant has a case matching its exact
 * name, so the lookup acts like valueOf, except that any other string, including one in a
 * different case, returns IN_WAY instead of throwing. A null string still throws
 * NullPointerException.
 */
package com.lannedor.mbank.enums;

public enum TransferChequeStatus {
    IN_WAY,
    CASH,
    REJECT,
    SEND_TO_CLER,
    RETURN,
    RETURN_REJECT,
    WITHOUT_ACTION,
    RETURN_WITHOUT_ACTION;

    public static TransferChequeStatus getTransferChequeStatusByChequeStatus(String status) {
        switch (status) {
            case "IN_WAY":
                return IN_WAY;
            case "CASH":
                return CASH;
            case "REJECT":
                return REJECT;
            case "SEND_TO_CLER":
                return SEND_TO_CLER;
            case "RETURN":
                return RETURN;
            case "RETURN_REJECT":
                return RETURN_REJECT;
            case "WITHOUT_ACTION":
                return WITHOUT_ACTION;
            case "RETURN_WITHOUT_ACTION":
                return RETURN_WITHOUT_ACTION;
            default:
                return IN_WAY;

        }
    }

}
