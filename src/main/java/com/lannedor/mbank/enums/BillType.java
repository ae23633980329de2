/*
 * Ties bill categories to integer codes and to the issuer strings used by the Flutter payment
 * flow.
 */
package com.lannedor.mbank.enums;

public enum BillType {
    WATER(0), GAS(1), ELECTRIC(2), TELEPHONE(3), UNKNOWN(4), FINES(5), MOBILE(6);

    private int value;

    BillType(int value) {
        this.value = value;
    }

    /**
     * UNKNOWN is returned both for its own code 4 and for any code outside 0 to 6.
     */
    public static BillType getByValue(int value) {
        switch (value) {
            case 0:
                return WATER;
            case 1:
                return GAS;
            case 2:
                return ELECTRIC;
            case 3:
                return TELEPHONE;
            case 4:
                return UNKNOWN;
            case 5:
                return FINES;
            case 6:
                return MOBILE;
        }
        return UNKNOWN;
    }

    public int getValue() {
        return this.value;
    }


    /**
     * TELEPHONE, FINES and MOBILE map to issuer strings that differ from their constant names.
     * UNKNOWN returns null, and a null argument makes the enum switch throw NullPointerException.
     */
    public static String getFlutterPaymentBillIssuer(BillType bills) {
        switch (bills) {
            case WATER:
                return "WATER";
            case GAS:
                return "GAS";
            case ELECTRIC:
                return "ELECTRIC";
            case TELEPHONE:
                return "TELECOMMUNICATIONS";
            case FINES:
                return "RAHVAR";
            case MOBILE:
                return "MCI";
            default:
                return null;
        }
    }
}
