package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** One row of a Kala (goods) credit card of the user; the storage layer only lists and wipes the table. */
public class KalaCard extends SugarRecord {
    private Long lastBalance;
    private String currency;

    public Long getLastBalance() {
        return lastBalance;
    }

    public void setLastBalance(Long lastBalance) {
        this.lastBalance = lastBalance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
