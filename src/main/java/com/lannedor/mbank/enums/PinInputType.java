/*
 * Three plain constants, ACCOUNT, CARD and TICKET, carrying no values.
 */
package com.lannedor.mbank.enums;

public enum PinInputType {
    ACCOUNT,CARD,TICKET
}
