/*
 * Turns deposit type strings into constants and into localized display names read through
 * MBankApplication.appContext. Both lookups take the raw string rather than a constant and match
 * it case-sensitively against the constant names.
 */
package com.lannedor.mbank.enums;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.parsian.R;

public enum DepositType {
    JARI_ACCOUNT, SPECIAL_LONG_ACCOUNT, OTHERS, EDARE_SHODE, ANDOKHTE_ACCOUNT, SPECIAL_SHORT_ACCOUNT, PASANDAZ, SHORT_ACCOUNT, LONG_ACCOUNT, UNKNOWN;

    /**
     * Null and unrecognized strings both yield OTHERS, while the literal "UNKNOWN" yields UNKNOWN,
     * so the two fallbacks differ.
     */
    public static DepositType getDepositTypeByName(String depositTypeVal) {
        if (depositTypeVal == null)
            return OTHERS;
        switch (depositTypeVal) {
            case "OTHERS":
                return OTHERS;
            case "SHORT_ACCOUNT":
                return SHORT_ACCOUNT;
            case "EDARE_SHODE":
                return EDARE_SHODE;
            case "SPECIAL_SHORT_ACCOUNT":
                return SPECIAL_SHORT_ACCOUNT;
            case "ANDOKHTE_ACCOUNT":
                return ANDOKHTE_ACCOUNT;
            case "JARI_ACCOUNT":
                return JARI_ACCOUNT;
            case "UNKNOWN":
                return UNKNOWN;
            case "LONG_ACCOUNT":
                return LONG_ACCOUNT;
            case "SPECIAL_LONG_ACCOUNT":
                return SPECIAL_LONG_ACCOUNT;
            case "PASANDAZ":
                return PASANDAZ;
            default:
                return OTHERS;
        }
    }


    /**
     * There is no null check here, so a null argument throws NullPointerException in the string
     * switch. Unrecognized names get the same unknown_deposit label as "UNKNOWN". For example,
     * "OTHERS" gets the others label, but "FOO", which getDepositTypeByName parses to OTHERS, is
     * labeled unknown here. This needs MBankApplication.appContext to be set.
     */
    public static String getDepositTypePersianName(String depositTypeVal) {
        switch (depositTypeVal) {
            case "OTHERS":
                return MBankApplication.appContext.getString(R.string.others);
            case "SHORT_ACCOUNT":
                return MBankApplication.appContext.getString(R.string.short_account);
            case "EDARE_SHODE":
                return MBankApplication.appContext.getString(R.string.edare_shode);
            case "SPECIAL_SHORT_ACCOUNT":
                return MBankApplication.appContext.getString(R.string.special_short_account);
            case "ANDOKHTE_ACCOUNT":
                return MBankApplication.appContext.getString(R.string.andokhte_account);
            case "JARI_ACCOUNT":
                return MBankApplication.appContext.getString(R.string.jari_account);
            case "UNKNOWN":
                return MBankApplication.appContext.getString(R.string.unknown_deposit);
            case "LONG_ACCOUNT":
                return MBankApplication.appContext.getString(R.string.long_account);
            case "SPECIAL_LONG_ACCOUNT":
                return MBankApplication.appContext.getString(R.string.special_long_account);
            case "PASANDAZ":
                return MBankApplication.appContext.getString(R.string.pasandaz);
            default:
                return MBankApplication.appContext.getString(R.string.unknown_deposit);
        }
    }
}
