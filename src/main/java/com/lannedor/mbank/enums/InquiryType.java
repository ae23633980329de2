/*
 * Lists the inquiry categories as plain constants, with no codes or lookups.
 */
package com.lannedor.mbank.enums;

public enum InquiryType {
    MCI, TCI, WATER, GAS, ELECTRICITY, TAX, MISCELLANEOUS, MUNICIPAL
}
