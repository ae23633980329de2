/*
 * Gives size offsets for each font size setting, with a separate, slightly different scale
 * returned by getSnackDifferentSize.
 */
package com.lannedor.mbank.enums;

public enum FontSize {
    SMALL, MEDIUM, LARGE, EXTRA_LARGE;

    /**
     * MEDIUM and null both give 0. For example, LARGE adds 6 here but 5 in getSnackDifferentSize.
     */
    public static int getDifferentSize(FontSize sizeType) {
        if (sizeType == null)
            return 0;
        switch (sizeType) {
            case SMALL:
                return -4;
            case LARGE:
                return 6;
            case EXTRA_LARGE:
                return 10;
            default:
                return 0;
        }
    }


    /**
     * sizeType must not be null: with no guard, the enum switch throws NullPointerException.
     */
    public static int getSnackDifferentSize(FontSize sizeType) {
        switch (sizeType) {
            case SMALL:
                return -2;
            case LARGE:
                return 5;
            case EXTRA_LARGE:
                return 9;
            default:
                return 0;
        }
    }
}
