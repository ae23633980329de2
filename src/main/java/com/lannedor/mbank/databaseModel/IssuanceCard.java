/*
 * Sugar ORM row of an issuance id and a deposit number. Only the deposit number is read or set
 * here, so issuanceId changes only through Sugar.
 */
package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** A card issuance request on a deposit. */
public class IssuanceCard extends SugarRecord {
    private int issuanceId;
    private String depositNumber;

    public String getDepositNumber() {
        return depositNumber;
    }

    public void setDepositNumber(String depositNumber) {
        this.depositNumber = depositNumber;
    }
}
