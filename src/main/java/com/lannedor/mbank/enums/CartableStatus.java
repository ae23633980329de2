/*
 * Models the lifecycle states of a cartable item. It parses server strings into constants and
 * renders each constant as a localized string from the application's resources. The private *_VAR
 * literals repeat each constant's value so both directions can use them as switch labels. Both
 * methods fall back to EXPIRED when a string matches nothing.
 */
package com.lannedor.mbank.enums;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.parsian.R;

public enum CartableStatus {
    WAITING_OR_CREATED("WAITING_OR_CREATED"),
    CANCELLED("CANCELLED"),
    APPROVED("APPROVED"),
    DENIED("DENIED"),
    EXECUTE_ORDERED("EXECUTE_ORDERED"),
    IN_PROGRESS("IN_PROGRESS"),
    SUCCESSFUL("SUCCESSFUL"),
    UNSUCCESSFUL("UNSUCCESSFUL"),
    EXPIRED("EXPIRED");

    /**
     * String switch labels must be compile-time constants, so these literals sit beside the enum
     * values. Each must stay equal to its constant's value, or parsing and toString will disagree.
     */
    private static final String CANCELLED_VAR = "CANCELLED";
    private static final String DENIED_VAR = "DENIED";
    private static final String APPROVED_VAR = "APPROVED";
    private static final String WAITING_OR_CREATED_VAR = "WAITING_OR_CREATED";
    private static final String EXPIRED_VAR = "EXPIRED";
    private static final String EXECUTE_ORDERED_VAR = "EXECUTE_ORDERED";
    private static final String IN_PROGRESS_VAR = "IN_PROGRESS";
    private static final String SUCCESSFUL_VAR = "SUCCESSFUL";
    private static final String UNSUCCESSFUL_VAR = "UNSUCCESSFUL";
    private String value;

    CartableStatus(String value) {
        this.value = value;
    }

    /**
     * Matching is case-sensitive, so "approved" reaches the default and becomes EXPIRED. A null
     * value makes the string switch throw NullPointerException.
     */
    public static CartableStatus getCartableStatusByValue(String value){
        switch (value){
            case CANCELLED_VAR:
                return CANCELLED;
            case DENIED_VAR:
                return DENIED;
            case APPROVED_VAR:
                return APPROVED;
            case WAITING_OR_CREATED_VAR:
                return WAITING_OR_CREATED;
            case EXPIRED_VAR:
                return EXPIRED;
            case EXECUTE_ORDERED_VAR:
                return EXECUTE_ORDERED;
            case SUCCESSFUL_VAR:
                return SUCCESSFUL;
            case IN_PROGRESS_VAR:
                return IN_PROGRESS;
            case UNSUCCESSFUL_VAR:
                return UNSUCCESSFUL;
            default:
                return EXPIRED;
        }
    }

    /**
     * Switches on the stored value. EXECUTE_ORDERED shows the cartable_executed resource. Every
     * current value has its own case, so the expired default is reached only by a value without a
     * label. Requires MBankApplication.appContext to be initialized.
     */
    @Override
    public String toString() {
        switch (this.value) {
            case DENIED_VAR:
                return MBankApplication.appContext.getString(R.string.cartable_denied);
            case APPROVED_VAR:
                return MBankApplication.appContext.getString(R.string.cartable_approved);
            case CANCELLED_VAR:
                return MBankApplication.appContext.getString(R.string.cartable_cancelled);
            case WAITING_OR_CREATED_VAR:
                return MBankApplication.appContext.getString(R.string.cartable_waiting_or_create);
            case EXPIRED_VAR:
                return MBankApplication.appContext.getString(R.string.cartable_expired);
            case EXECUTE_ORDERED_VAR:
                return MBankApplication.appContext.getString(R.string.cartable_executed);
            case SUCCESSFUL_VAR:
                return MBankApplication.appContext.getString(R.string.cartable_successful);
            case IN_PROGRESS_VAR:
                return MBankApplication.appContext.getString(R.string.cartable_in_progress);
            case UNSUCCESSFUL_VAR:
                return MBankApplication.appContext.getString(R.string.cartable_unsuccessful);
            default:
                return MBankApplication.appContext.getString(R.string.cartable_expired);
        }
    }
}
