/*
 * Parses loan status strings into constants and into fixed display strings embedded as Unicode
 * escapes.
 */
package com.lannedor.mbank.enums;

public enum LoanStatus {
    UNPAID, PAID_INCOMPLETE, ACTIVE, DOUBTFUL_RECEIPT, SETTLEMENT_READY, FREE, OTHER;

    /**
     * Any unrecognized name falls back to ACTIVE rather than OTHER. A null name throws
     * NullPointerException in the string switch.
     */
    public static LoanStatus getLoanStatusByName(String name) {
        switch (name) {
            case "UNPAID":
                return UNPAID;
            case "PAID_INCOMPLETE":
                return PAID_INCOMPLETE;
            case "ACTIVE":
                return ACTIVE;
            case "DOUBTFUL_RECEIPT":
                return DOUBTFUL_RECEIPT;
            case "SETTLEMENT_READY":
                return SETTLEMENT_READY;
            case "FREE":
                return FREE;
            case "OTHER":
                return OTHER;
        }
        return ACTIVE;
    }


    /**
     * Null returns an empty string. Any unrecognized name falls back to the same string as ACTIVE,
     * which matches the ACTIVE fallback in getLoanStatusByName.
     */
    public static String getLoanStatusPersianName(String name) {
        if(name==null) return "";
        switch (name) {
            case "UNPAID":
                return "\u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0634\u062f\u0647";
            case "PAID_INCOMPLETE":
                return "\u067e\u0631\u062f\u0627\u062e\u062a \u0634\u062f\u0647 \u0646\u0627\u0642\u0635";
            case "ACTIVE":
                return "\u0641\u0639\u0627\u0644";
            case "DOUBTFUL_RECEIPT":
                return "\u062f\u06cc\u0646 \u062d\u0627\u0644 \u0634\u062f\u0647";
            case "SETTLEMENT_READY":
                return "\u0622\u0645\u0627\u062f\u0647 \u0628\u0631\u0627\u06cc \u062a\u0633\u0648\u06cc\u0647";
            case "FREE":
                return "\u062a\u0633\u0648\u06cc\u0647 \u0634\u062f\u0647";
            case "OTHER":
                return "\u0633\u0627\u06cc\u0631";
        }
        return "\u0641\u0639\u0627\u0644";
    }
}
