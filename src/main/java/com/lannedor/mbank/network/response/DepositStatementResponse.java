package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.BankResponse;

/** Reply to deposit/statement: one page of rows, newest first. */
public class DepositStatementResponse extends BankResponse {

    @SerializedName("bean_clients")
    private List<StatementBeanClient> beanClients;

    public List<StatementBeanClient> getBeanClients() {
        return beanClients;
    }
}
