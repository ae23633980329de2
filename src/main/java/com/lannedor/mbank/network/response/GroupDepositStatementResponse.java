/*
 * Gson fills two lists from the group reply: balance entries and statement pages. Each entry
 * carries its own deposit number, which ties it to the deposit it belongs to.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.BankResponse;

/** Reply to deposit/group-statement-balance. */
public class GroupDepositStatementResponse extends BankResponse {

    /**
     * Either list is null when the reply lacks its key.
     */
    @SerializedName("balance_list")
    private List<DepositBalanceWithNumberResponse> balanceList;
    @SerializedName("statement_list")
    private List<DepositStatementWithNumberResponse> statementList;

    public List<DepositBalanceWithNumberResponse> getBalanceList() {
        return balanceList;
    }

    public List<DepositStatementWithNumberResponse> getStatementList() {
        return statementList;
    }
}
