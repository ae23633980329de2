/*
 * Holds the reply to a loan payment as Gson maps it. It carries the amount applied, the balance
 * afterwards, the currency, the payment document's number and title, and the loan's state. Every
 * field is boxed or a String, so any key missing from the reply leaves null.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.BankResponse;

public class PayLoanResponse extends BankResponse {

    /**
     * This is an Integer rather than a Long like balance, so it only holds values up to
     * 2,147,483,647.
     */
    @SerializedName("applied_amount")
    @Expose
    private Integer appliedAmount;
    @SerializedName("balance")
    @Expose
    private Long balance;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("document_number")
    @Expose
    private String documentNumber;
    @SerializedName("document_title")
    @Expose
    private String documentTitle;
    /**
     * The loan state and document fields are passed through as the server's strings, with no check
     * here.
     */
    @SerializedName("loan_state")
    @Expose
    private String loanState;

    public Integer getAppliedAmount() {
        return appliedAmount;
    }

    public Long getBalance() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public String getLoanState() {
        return loanState;
    }

    public void setAppliedAmount(Integer appliedAmount) {
        this.appliedAmount = appliedAmount;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public void setLoanState(String loanState) {
        this.loanState = loanState;
    }

}
