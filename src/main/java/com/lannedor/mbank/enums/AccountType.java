/*
 * Classifies account identifiers into transfer account kinds with integer codes, and translates
 * those kinds into Flutter transfer keys, owner-type names and Android string resources. A code
 * enters through getAccountType(int), or a raw account number through getAccountType(String),
 * which infers the kind from a dash and the length and asks BankInfoResolver whether a
 * 16-character card is Shetab.
 */
package com.lannedor.mbank.enums;

import android.text.TextUtils;

import com.lannedor.mbank.parsian.R;

import unnamed.BankInfoResolver;

public enum AccountType {
    DEPOSIT(0), CARD(1), IBAN(2), CARD_SHETAB(3), INS_TRANSFER(4), UNKNOWN(5), PHONE_NUMBER(6), LOAN_NUMBER(7), KALA_CARD(8), WALLET(9);
    private int code;

    AccountType(int code) {
        this.code = code;
    }

    /**
     * Codes 5 and 7 both map to LOAN_NUMBER, so only a code outside 0 to 9 yields UNKNOWN.
     */
    public static AccountType getAccountType(int code) {
        switch (code) {
            case 0:
                return DEPOSIT;
            case 1:
                return CARD;
            case 2:
                return IBAN;
            case 3:
                return CARD_SHETAB;
            case 4:
                return INS_TRANSFER;
            case 6:
                return PHONE_NUMBER;
            case 5:
            case 7:
                return LOAN_NUMBER;
            case 8:
                return KALA_CARD;
            case 9:
                return WALLET;
        }
        return UNKNOWN;
    }


    /**
     * Takes a constant name, not a code. IBAN is split by amount: sum 149999999 gives achTransfer
     * and 150000000 gives rtgsTransfer. Unlisted names such as UNKNOWN or PHONE_NUMBER return an
     * empty string. sum is unboxed only for IBAN, so a null sum throws NullPointerException only
     * there.
     */
    public static String getAccountTypeForFlutter(String name,Long sum) {
        switch (name) {
            case "DEPOSIT":
                return "normalTransfer";
            case "CARD":
                return "cardTransfer";
            case "IBAN":
                return sum<150000000 ? "achTransfer" : "rtgsTransfer";
            case "CARD_SHETAB":
                return "cardTransfer";
            case "INS_TRANSFER":
                return "institutionalTransfer";
            case "LOAN_NUMBER":
                return "loan";
            case "WALLET":
                return "wallet";
        }
        return "";
    }
    public int getCode() {
        return code;
    }

    /**
     * Switches on the stored code, so CARD and CARD_SHETAB share the card title, while UNKNOWN
     * (code 5) falls to the default unknown title.
     */
    public int getTitleResId() {
        switch (code) {
            case 0:
                return R.string.account;
            case 1:
                return R.string.card;
            case 2:
                return R.string.sheba;
            case 3:
                return R.string.card;
            case 4:
                return R.string.institute;
            case 6:
                return R.string.phone_number;
            case 7:
                return R.string.loan_number;
            case 8:
                return R.string.kala_card;
            case 9:
                return R.string.wallet;
            default:
                return R.string.unknown;
        }
    }

    /**
     * Checks run in order, so a dash wins before any length test: "1234-56" is DEPOSIT. A
     * 16-character number is CARD_SHETAB or CARD depending on BankInfoResolver, 24 characters is
     * IBAN, 11 is PHONE_NUMBER and 10 is KALA_CARD. Any other non-empty length, such as 8, falls
     * to INS_TRANSFER.
     */
    public static AccountType getAccountType(String accNum) {
        if (TextUtils.isEmpty(accNum)) {
            return AccountType.UNKNOWN;
        } else if (accNum.contains("-")) {
            return AccountType.DEPOSIT;
        } else if (accNum.length() == 16) {
            if (BankInfoResolver.getInstance().isShetabCard(accNum)) {
                return CARD_SHETAB;
            } else return CARD;
        } else if (accNum.length() > 16) {
            return AccountType.IBAN;
        } else if (accNum.length() == 11) {
            return AccountType.PHONE_NUMBER;
        } else if (accNum.length() == 10) {
            return AccountType.KALA_CARD;
        } else {
            return AccountType.INS_TRANSFER;
        }
    }


    /**
     * Takes a code. Card codes 1 and 3 collapse to "CARD" and codes 5 and 7 to "LOAN"; codes such
     * as 4 or 9 return an empty string.
     */
    public static String getOwnerType(int code) {
        switch (code) {
            case 0:
                return "DEPOSIT";
            case 1:
            case 3:
                return "CARD";
            case 2:
                return "IBAN";
            case 5:
            case 7:
                return "LOAN";
        }
        return "";
    }
}
