/*
 * Holds one loan's detail reply as Gson maps it from JSON. The outer object carries summary
 * totals, counts and state, and the nested LoanRow list carries one entry per installment. Each
 * field is bound to a snake_case key by @SerializedName and marked @Expose. A key missing from the
 * reply leaves its boxed field null, so callers must check before unboxing. LoanRow entries can be
 * sorted by pay date through compareTo, which relies on the numeric parse in getPayDate.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import unnamed.BankResponse;

public class LoanDetailResponse extends BankResponse {

    /**
     * Amounts and totals are boxed Long and counts are boxed Integer; each stays null when the
     * reply omits its key.
     */
    @SerializedName("amount")
    @Expose
    private Long amount;
    @SerializedName("automatic_payment_account_number")
    @Expose
    private String automaticPaymentAccountNumber;
    @SerializedName("cb_loan_number")
    @Expose
    private String cbLoanNumber;
    @SerializedName("count_of_matured_unpaid")
    @Expose
    private Integer countOfMaturedUnpaid;
    @SerializedName("count_of_paid")
    @Expose
    private Integer countOfPaid;
    @SerializedName("count_of_unpaid")
    @Expose
    private Integer countOfUnpaid;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("discount")
    @Expose
    private Long discount;
    @SerializedName("penalty")
    @Expose
    private Long penalty;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("total_matured_unpaid_amount")
    @Expose
    private Long totalMaturedUnpaidAmount;
    @SerializedName("total_paid_amount")
    @Expose
    private Long totalPaidAmount;
    /**
     * This count is an Integer here, while the list reply carries total_record as a String.
     */
    @SerializedName("total_record")
    @Expose
    private Integer totalRecord;
    @SerializedName("total_unpaid_amount")
    @Expose
    private Long totalUnpaidAmount;
    /**
     * Stays null, not empty, when loan_rows is absent, so callers that iterate need a null check.
     */
    @SerializedName("loan_rows")
    @Expose
    private ArrayList<LoanRow> loanRows = null;

    public Long getAmount() {
        return amount;
    }

    public String getAutomaticPaymentAccountNumber() {
        return automaticPaymentAccountNumber;
    }

    public String getCbLoanNumber() {
        return cbLoanNumber;
    }

    public Integer getCountOfMaturedUnpaid() {
        return countOfMaturedUnpaid;
    }

    public Integer getCountOfPaid() {
        return countOfPaid;
    }

    public Integer getCountOfUnpaid() {
        return countOfUnpaid;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getDiscount() {
        return discount;
    }

    /**
     * Returns the held list itself, so sorting or editing it changes this response.
     */
    public ArrayList<LoanRow> getLoanRows() {
        return loanRows;
    }

    public Long getPenalty() {
        return penalty;
    }

    public String getState() {
        return state;
    }

    public Long getTotalMaturedUnpaidAmount() {
        return totalMaturedUnpaidAmount;
    }

    public Long getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public Long getTotalUnpaidAmount() {
        return totalUnpaidAmount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setAutomaticPaymentAccountNumber(String automaticPaymentAccountNumber) {
        this.automaticPaymentAccountNumber = automaticPaymentAccountNumber;
    }

    public void setCbLoanNumber(String cbLoanNumber) {
        this.cbLoanNumber = cbLoanNumber;
    }

    public void setCountOfMaturedUnpaid(Integer countOfMaturedUnpaid) {
        this.countOfMaturedUnpaid = countOfMaturedUnpaid;
    }

    public void setCountOfPaid(Integer countOfPaid) {
        this.countOfPaid = countOfPaid;
    }

    public void setCountOfUnpaid(Integer countOfUnpaid) {
        this.countOfUnpaid = countOfUnpaid;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscount(Long discount) {
        this.discount = discount;
    }

    public void setLoanRows(ArrayList<LoanRow> loanRows) {
        this.loanRows = loanRows;
    }

    public void setPenalty(Long penalty) {
        this.penalty = penalty;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTotalMaturedUnpaidAmount(Long totalMaturedUnpaidAmount) {
        this.totalMaturedUnpaidAmount = totalMaturedUnpaidAmount;
    }

    public void setTotalPaidAmount(Long totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setTotalUnpaidAmount(Long totalUnpaidAmount) {
        this.totalUnpaidAmount = totalUnpaidAmount;
    }

    /**
     * Inner (non-static) class, so each row is tied to an enclosing LoanDetailResponse instance;
     * its natural order is by pay date.
     */
    public class LoanRow implements Comparable<LoanRow>{

        @SerializedName("delay_day")
        @Expose
        private Integer delayDay;
        /**
         * Kept as the raw string from JSON; only getPayDate turns it into a number.
         */
        @SerializedName("pay_date")
        @Expose
        private String payDate;
        @SerializedName("pay_status")
        @Expose
        private String payStatus;
        @SerializedName("payed_amount")
        @Expose
        private Long payedAmount;
        @SerializedName("penalty_amount")
        @Expose
        private Long penaltyAmount;
        @SerializedName("unpaid_amount")
        @Expose
        private Long unpaidAmount;

        public Integer getDelayDay() {
            return delayDay;
        }

        /**
         * Parses the stored string on every call. Long.parseLong throws NumberFormatException when
         * pay_date was absent (null) or is not a plain integer. This getter returns Long while the
         * setter takes a String.
         */
        public Long getPayDate() {
            return Long.parseLong(payDate);
        }

        public String getPayStatus() {
            return payStatus;
        }

        public Long getPayedAmount() {
            return payedAmount;
        }

        public Long getPenaltyAmount() {
            return penaltyAmount;
        }

        public Long getUnpaidAmount() {
            return unpaidAmount;
        }

        public void setDelayDay(Integer delayDay) {
            this.delayDay = delayDay;
        }

        /**
         * Stores the string without checking it, so a bad value only fails later, in getPayDate or
         * compareTo.
         */
        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setPayedAmount(Long payedAmount) {
            this.payedAmount = payedAmount;
        }

        public void setPenaltyAmount(Long penaltyAmount) {
            this.penaltyAmount = penaltyAmount;
        }

        public void setUnpaidAmount(Long unpaidAmount) {
            this.unpaidAmount = unpaidAmount;
        }

        /**
         * Orders rows by pay date ascending, comparing parsed numbers rather than text. For dates
         * "20" and "100" this gives 20 < 100, so "20" sorts first, whereas string order would put
         * "100" first. Both dates are parsed again on every comparison, and a null or non-numeric
         * date makes a sort throw.
         */
        @Override
        public int compareTo(LoanRow loanRow) {
            return this.getPayDate().compareTo(loanRow.getPayDate());

        }
    }
}
