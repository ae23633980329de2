/*
 * Transaction statuses, with three translators from the status texts of loans, automatic transfers
 * and automatic ACH transfers. Each translator matches the exact, case-sensitive text and
 * otherwise falls back to a fixed status. A null string throws NullPointerException in the switch.
 */
package com.lannedor.mbank.enums;

public enum TransactionStatus {
    TIME_OUT,
    PENDING,
    NOT_EXECUTE,
    READY_TO_EXECUTE,
    AUTO_EXECUTE,
    DONE,
    PAID,
    LOAN_PAID,
    AUTO_PAID,
    SKIPPED,
    CANCELED,
    PASSWORD_ERROR,
    GENERAL_ERROR,
    UNKNOWN,
    REJECTED,
    SUSPENDED;


    /**
     * Unpaid loans are split by maturity: after maturity gives NOT_EXECUTE, before it gives
     * READY_TO_EXECUTE. Anything else, including a lowercase "paid", gives UNKNOWN.
     */
    public static TransactionStatus getTransactionStatusByLoanStatus(String loanStatus) {
        switch (loanStatus) {
            case "PAID":
                return LOAN_PAID;
            case "NOT_PAID_AFTER_MATURITY":
                return NOT_EXECUTE;
            case "NOT_PAID_BEFORE_MATURITY":
                return READY_TO_EXECUTE;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Unmatched text falls back to AUTO_EXECUTE, the same result as "ACTIVE".
     */
    public static TransactionStatus getTransactionStatusByAutoTransferStatus(String autoTransferStatus) {
        switch (autoTransferStatus) {
            case "ACTIVE":
                return AUTO_EXECUTE;
            case "UNSUCCESSFUL":
                return GENERAL_ERROR;
            case "FINISHED":
                return AUTO_PAID;
            case "CANCELED":
                return CANCELED;
            default:
                return AUTO_EXECUTE;
        }
    }

    /**
     * Two inputs share PENDING and two share GENERAL_ERROR. Text outside the listed cases leaves
     * the switch and reaches the final UNKNOWN: "SETTLED" gives PAID, but "settled" gives UNKNOWN.
     */
    public static TransactionStatus getTransactionStatusByAutoAchTransferStatus(String transferStatus) {
        switch (transferStatus) {
            case "PROCESS_FAIL":
            case "NOT_SETTLED":
                return GENERAL_ERROR;
            case "REJECTED":
                return REJECTED;
            case "CANCELED":
                return CANCELED;
            case "SETTLED":
                return PAID;
            case "READY_FOR_PROCESS":
            case "READY_TO_TRANSFER":
                return PENDING;
            case "TRANSFERRED":
                return DONE;
            case "SUSPENDED":
                return SUSPENDED;
            case "UNKNOWN":
                return UNKNOWN;

        }
        return UNKNOWN;
    }
}
