/*
 * User roles, each holding its own name as a string. getByValue matches ignoring case, so
 * "approver" gives APPROVER, and it returns null for any other text.
 */
package com.lannedor.mbank.enums;

public enum Role {
    CREATOR("CREATOR"),
    APPROVER("APPROVER"),
    EXECUTOR("EXECUTOR");
    private String val;

    Role(String str) {
        this.val = str;
    }

    public static Role getByValue(String str) {
        if (str.equalsIgnoreCase(CREATOR.getVal()))
            return CREATOR;
        if (str.equalsIgnoreCase(APPROVER.getVal()))
            return APPROVER;
        if (str.equalsIgnoreCase(EXECUTOR.getVal()))
            return EXECUTOR;
        return null;
    }

    public String getVal() {
        return val;
    }
}
