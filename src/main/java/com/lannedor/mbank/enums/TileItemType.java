/*
 * Five plain constants for tile item kinds, with no values or methods.
 */
package com.lannedor.mbank.enums;

public enum TileItemType {
    OPEN_FRAGMENT,
    START_FRAGMENT,
    ACTION_CLICK,
    WITH_BUNDLE,
    SELECT_NAVIGATION_BAR;
}
