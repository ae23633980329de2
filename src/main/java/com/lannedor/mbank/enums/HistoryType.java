/*
 * Tags history list rows with integer codes and maps codes back to row kinds. Codes do not follow
 * declaration order: SIMPLE_ROW_END_OF_MONTH is declared second but has code 6, so ordinal()
 * differs from getCode().
 */
package com.lannedor.mbank.enums;

public enum HistoryType {
    SIMPLE_ROW(0), SIMPLE_ROW_END_OF_MONTH(6),
    DAY_ROW(1), MISSING_DATA_ROW(2), FIRST_DAY_OF_MONTH(3), DAY_ROW_HOLIDAY(4),
    FIRST_DAY_OF_MONTH_HOLIDAY(5), FIRST_MONTH_ROW(7), MONTH_ROW(8),
    SIMPLE_ROW_LAST_3_TRANSACTION(9), SIMPLE_ROW_LAST_3_TRANSACTION_END_OF_MONTH(10);

    private int code;

    HistoryType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Covers exactly codes 0 to 10. Any other code returns null, so callers must handle a missing
     * row type.
     */
    public static HistoryType getHistoryType(int code) {
        switch (code) {
            case 0:
                return SIMPLE_ROW;
            case 1:
                return DAY_ROW;
            case 2:
                return MISSING_DATA_ROW;
            case 3:
                return FIRST_DAY_OF_MONTH;
            case 4:
                return DAY_ROW_HOLIDAY;
            case 5:
                return FIRST_DAY_OF_MONTH_HOLIDAY;
            case 6:
                return SIMPLE_ROW_END_OF_MONTH;
            case 7:
                return FIRST_MONTH_ROW;
            case 8:
                return MONTH_ROW;
            case 9:
                return SIMPLE_ROW_LAST_3_TRANSACTION;
            case 10:
                return SIMPLE_ROW_LAST_3_TRANSACTION_END_OF_MONTH;
        }
        return null;
    }
}
