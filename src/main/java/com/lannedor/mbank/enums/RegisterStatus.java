/*
 * Registration states as plain constants, with no codes or lookups.
 */
package com.lannedor.mbank.enums;

public enum RegisterStatus {
    NEED_PHONE,
    WAIT_FOR_SMS,
    WAIT_FOR_VERIFY,
    VERIFIED,
    WAIT_FOR_USERNAME,
    NEED_CARD,
    COMPLETE,
    VERIFIED_ACTIVATION_CODE
}
