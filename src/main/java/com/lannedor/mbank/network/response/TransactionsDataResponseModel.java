/*
 * Maps the contents array of a list reply to TransactionDataResponseModel items; the getter
 * returns that list itself, or null if contents is absent.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.ListResponse;

public class TransactionsDataResponseModel extends ListResponse {

    @SerializedName("contents")
    private List<TransactionDataResponseModel> transactionDataRequestModelList;

    public List<TransactionDataResponseModel> getTransactionDataRequestModelList() {
        return transactionDataRequestModelList;
    }
}
