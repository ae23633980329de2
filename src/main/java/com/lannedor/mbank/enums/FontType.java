/*
 * Lists font weights from LIGHT to EXTRA_BOLD, with no codes or behavior.
 */
package com.lannedor.mbank.enums;

public enum FontType {
    LIGHT, MEDIUM, NORMAL, BOLD, EXTRA_BOLD;
}
