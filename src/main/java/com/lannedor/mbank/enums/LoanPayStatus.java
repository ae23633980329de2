/*
 * Parses loan payment states from strings, and maps a raw status string to a display string, a
 * text color resource and a background color resource. Each helper takes the string itself rather
 * than a constant and matches it case-sensitively. The display strings are embedded as Unicode
 * escapes rather than read from resources.
 */
package com.lannedor.mbank.enums;

import com.lannedor.mbank.parsian.R;

public enum LoanPayStatus {

    PAID, NOT_PAID_BEFORE_MATURITY, NOT_PAID_AFTER_MATURITY, UNKNOWN;

    /**
     * Unrecognized names return UNKNOWN. A null name throws NullPointerException in the string
     * switch.
     */
    public static LoanPayStatus getPayStatusByName(String name) {
        switch (name) {
            case "PAID":
                return PAID;
            case "NOT_PAID_BEFORE_MATURITY":
                return NOT_PAID_BEFORE_MATURITY;
            case "NOT_PAID_AFTER_MATURITY":
                return NOT_PAID_AFTER_MATURITY;
            case "UNKNOWN":
                return UNKNOWN;
        }
        return UNKNOWN;
    }

    /**
     * The literal "UNKNOWN" and an unrecognized name return two different fixed strings. A null
     * name throws NullPointerException.
     */
    public static String getPayStatusPersianName(String name) {
        switch (name) {
            case "PAID":
                return "\u067e\u0631\u062f\u0627\u062e\u062a \u0634\u062f\u0647";
            case "NOT_PAID_BEFORE_MATURITY":
                return "\u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0634\u062f\u0647";
            case "NOT_PAID_AFTER_MATURITY":
                return "\u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0634\u062f\u0647\u060c \u0633\u0631\u0631\u0633\u06cc\u062f \u0634\u062f\u0647";
            case "UNKNOWN":
                return "\u0646\u0627\u0634\u0646\u0627\u062e\u062a\u0647";
            default:
                return "\u0646\u0627\u0645\u0634\u062e\u0635";
        }
    }

    /**
     * UNKNOWN and unrecognized statuses share gray_dark, the same fallback the background helper
     * uses.
     */
    public static int getPayStatusTextColor(String status) {
        switch (status) {
            case "PAID":
                return R.color.amount_positive;
            case "NOT_PAID_BEFORE_MATURITY":
                return R.color.blue_A400;
            case "NOT_PAID_AFTER_MATURITY":
                return R.color.red;
        }
        return R.color.gray_dark;
    }

    /**
     * Only the three known statuses get a dedicated loan color; a null status throws
     * NullPointerException.
     */
    public static int getPayStatusBackgroundColor(String status) {
        switch (status) {
            case "PAID":
                return R.color.loan_paid_color;
            case "NOT_PAID_BEFORE_MATURITY":
                return R.color.loan_not_paid_before_maturity_color;
            case "NOT_PAID_AFTER_MATURITY":
                return R.color.loan_not_paid_after_maturity_color;
        }
        return R.color.gray_dark;
    }
}
