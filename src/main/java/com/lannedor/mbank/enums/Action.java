/*
 * Represents cartable actions whose wire value equals the constant name. getByValue parses such
 * values case-insensitively, and toString turns a constant into a localized label read through the
 * application context.
 */
package com.lannedor.mbank.enums;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.parsian.R;

public enum Action {
    CREATE("CREATE"), APPROVE("APPROVE"), DENY("DENY"), CANCEL("CANCEL"), EXECUTE("EXECUTE"), NO_ACTION("NO_ACTION");

    private String value;

    /**
     * Each value is compared with equalsIgnoreCase, so "approve" yields APPROVE. A null or
     * unmatched value returns null rather than throwing.
     */
    public static Action getByValue(String value) {
        if (CREATE.value.equalsIgnoreCase(value))
            return CREATE;
        else if (APPROVE.value.equalsIgnoreCase(value))
            return APPROVE;
        else if (DENY.value.equalsIgnoreCase(value))
            return DENY;
        else if (CANCEL.value.equalsIgnoreCase(value))
            return CANCEL;
        else if (EXECUTE.value.equalsIgnoreCase(value))
            return EXECUTE;
        else if (NO_ACTION.value.equalsIgnoreCase(value))
            return NO_ACTION;
        else
            return null;
    }

    Action(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Needs MBankApplication.appContext to be set before use. NO_ACTION has no label resource, so
     * it renders as three dashes.
     */
    @Override
    public String toString() {
        if (this.value.equalsIgnoreCase(CREATE.getValue()))
            return MBankApplication.appContext.getString(R.string.cartable_create);
        else if (this.value.equalsIgnoreCase(APPROVE.getValue()))
            return MBankApplication.appContext.getString(R.string.cartable_approve);
        else if (this.value.equalsIgnoreCase(DENY.getValue()))
            return MBankApplication.appContext.getString(R.string.cartable_deny);
        else if (this.value.equalsIgnoreCase(CANCEL.getValue()))
            return MBankApplication.appContext.getString(R.string.cartable_cancel);
        else if (this.value.equalsIgnoreCase(EXECUTE.getValue()))
            return MBankApplication.appContext.getString(R.string.cartable_execute);
        else
            return "---";
    }
}
