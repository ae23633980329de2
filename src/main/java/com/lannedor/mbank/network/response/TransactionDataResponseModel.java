package com.lannedor.mbank.network.response;

/** One element of TransactionsDataResponseModel's contents. */
public class TransactionDataResponseModel {
}
