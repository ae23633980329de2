/*
 * Maps three account states to fixed integer codes; getAccountStatus turns a code back into its
 * constant and returns null for any code outside 0 to 2.
 */
package com.lannedor.mbank.enums;

public enum AccountStatus {
    DEPOSIT_CARD(0), DEPOSIT_ONLY(1), EMPTY(2);
    private int code;

    AccountStatus(int code) {
        this.code = code;
    }

    public AccountStatus getAccountStatus(int code) {
        switch (code) {
            case 0:
                return DEPOSIT_CARD;
            case 1:
                return DEPOSIT_ONLY;
            case 2:
                return EMPTY;
        }
        return null;
    }

    public int getCode() {
        return code;
    }

}
