/*
 * Names the three kinds of hot shortcut entries, with no codes or behavior.
 */
package com.lannedor.mbank.enums;

public enum HotShortcutType {
    PAYBOOM, SHORTCUTS, CHARGE_PACKAGE;
}
