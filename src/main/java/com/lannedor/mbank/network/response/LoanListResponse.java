/*
 * Holds the reply listing a customer's loans, bound by Gson from JSON: LoanBean summaries under
 * loan_beans plus a record count. Each bean carries one loan's amounts, dates, branch, identifiers
 * and status as plain fields with getters and setters; nothing is computed or checked here. Dates
 * stay as the strings the server sent, and a key absent from the reply leaves its field null.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.BankResponse;

public class LoanListResponse extends BankResponse {

    /**
     * Null rather than empty when loan_beans is missing; the getter hands back this same list.
     */
    @SerializedName("loan_beans")
    @Expose
    private List<LoanBean> loanBeans = null;
    /**
     * Kept as a String, unlike the Integer total_record of LoanDetailResponse, so a caller needing
     * a number must parse it.
     */
    @SerializedName("total_record")
    @Expose
    private String totalRecord;

    public List<LoanBean> getLoanBeans() {
        return loanBeans;
    }

    public String getTotalRecord() {
        return totalRecord;
    }

    public void setLoanBeans(List<LoanBean> loanBeans) {
        this.loanBeans = loanBeans;
    }

    public void setTotalRecord(String totalRecord) {
        this.totalRecord = totalRecord;
    }
    /**
     * Inner (non-static) class, so each bean belongs to an enclosing LoanListResponse instance.
     */
    public class LoanBean {

        /**
         * Monetary values are boxed Long and stay null when their key is missing.
         */
        @SerializedName("amount")
        @Expose
        private Long amount;
        /**
         * Begin and end dates are left as unparsed strings; any date handling happens in callers.
         */
        @SerializedName("begin_date")
        @Expose
        private String beginDate;
        @SerializedName("branch_code")
        @Expose
        private String branchCode;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        /**
         * Uses the same JSON key, cb_loan_number, as the detail reply's field of that name.
         */
        @SerializedName("cb_loan_number")
        @Expose
        private String cbLoanNumber;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("end_date")
        @Expose
        private String endDate;
        @SerializedName("loan_number")
        @Expose
        private String loanNumber;
        @SerializedName("loan_remainder")
        @Expose
        private Long loanRemainder;
        /**
         * Boxed Integer, null when pay_number is absent.
         */
        @SerializedName("pay_number")
        @Expose
        private Integer payNumber;
        @SerializedName("pre_amount")
        @Expose
        private Long preAmount;
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Status and type are free strings; no set of allowed values is enforced here.
         */
        @SerializedName("type")
        @Expose
        private String type;

        public Long getAmount() {
            return amount;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getCbLoanNumber() {
            return cbLoanNumber;
        }

        public String getCurrency() {
            return currency;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getLoanNumber() {
            return loanNumber;
        }

        public Long getLoanRemainder() {
            return loanRemainder;
        }

        public Integer getPayNumber() {
            return payNumber;
        }

        public Long getPreAmount() {
            return preAmount;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public void setCbLoanNumber(String cbLoanNumber) {
            this.cbLoanNumber = cbLoanNumber;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setLoanNumber(String loanNumber) {
            this.loanNumber = loanNumber;
        }

        public void setLoanRemainder(Long loanRemainder) {
            this.loanRemainder = loanRemainder;
        }

        public void setPayNumber(Integer payNumber) {
            this.payNumber = payNumber;
        }

        public void setPreAmount(Long preAmount) {
            this.preAmount = preAmount;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
