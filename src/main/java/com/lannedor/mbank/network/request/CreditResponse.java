package com.lannedor.mbank.network.request;

/** The user's bank-club credit, cached by ConfigHelper.setClubCredit. */
public class CreditResponse {

    private Long credit;

    public Long getCredit() {
        return credit;
    }
}
