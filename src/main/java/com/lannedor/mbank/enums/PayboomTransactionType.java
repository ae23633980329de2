/*
 * Transaction kinds as plain constants, with no codes or lookup methods.
 */
package com.lannedor.mbank.enums;

public enum PayboomTransactionType {
    ONLINE_OPEN_DEPOSIT,
    gift,
    KALA_CARD,
    GIFT_FLUTTER,
    VAMKADE
}
