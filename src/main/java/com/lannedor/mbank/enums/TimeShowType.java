/*
 * Seven date and time display formats; the empty parentheses pass no arguments.
 */
package com.lannedor.mbank.enums;

public enum TimeShowType {

    SHORT_DATE(),
    LONG_DATE(),
    SHORT_DATE_TIME(),
    LONG_DATE_TIME(),
    SHORT_DATE_TIME_WITH_WEEKDAY(),
    TIME_ONLY(),
    YEAR_AND_MONTH()

}
