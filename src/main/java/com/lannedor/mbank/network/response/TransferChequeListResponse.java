/*
 * Holds cheque transfer data that the server sends as groups. Each TransferChequeList has its own
 * error code, a record count and a list of TransferChequeBean items. getTransferChequeBeen
 * flattens the groups into one new list, keeping only groups with a positive count and a bean
 * list, while getTransferChequeList gives the raw groups. Bean amounts and dates are primitive
 * longs, so a missing key yields 0 rather than null.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.BankResponse;

public class TransferChequeListResponse extends BankResponse {

    /**
     * Null when transfer_cheque_list is absent; the flattening method turns that case into an
     * empty result.
     */
    @SerializedName("transfer_cheque_list")
    @Expose
    private List<TransferChequeList> transferChequeList = null;

    /**
     * Builds a fresh ArrayList on every call, so changes to the returned list do not reach the
     * groups, although the bean objects in it are shared with them.
     */
    public ArrayList<TransferChequeBean> getTransferChequeBeen(){

        ArrayList<TransferChequeBean> transferChequeBeen = new ArrayList<> ();

        // With no groups the loop is skipped and an empty list comes back, never null.
        if (transferChequeList != null) {
            for (TransferChequeList chequeGroup : transferChequeList           ) {

                // A group is taken only when total_record is present and above zero and its bean
                // list is present; a group without total_record is skipped. Groups with counts 2,
                // 0 and 3 add the beans of the first and third groups only; the count is not
                // checked against the list size.
                if (chequeGroup.getTotalRecord() != null && chequeGroup.getTotalRecord()>0 && chequeGroup.getTransferChequeBeans() != null)
                    transferChequeBeen.addAll(chequeGroup.getTransferChequeBeans());

            }
        }
        return transferChequeBeen;
    }

    public List<TransferChequeList> getTransferChequeList() {
        return transferChequeList;
    }

    public void setTransferChequeList(List<TransferChequeList> transferChequeList) {
        this.transferChequeList = transferChequeList;
    }


    public class TransferChequeList {


        /**
         * The flattening in the outer class does not check this field, so a group that has an
         * error code but also a positive count and beans still contributes them.
         */
        @SerializedName("error_code")
        @Expose
        private String errorCode;
        @SerializedName("total_record")
        @Expose
        private Long totalRecord;
        @SerializedName("transfer_cheque_beans")
        @Expose
        private List<TransferChequeBean> transferChequeBeans = null;

        public String getErrorCode() {
            return errorCode;
        }
        public Long getTotalRecord() {
            return totalRecord;
        }

        public List<TransferChequeBean> getTransferChequeBeans() {
            return transferChequeBeans;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setTotalRecord(Long totalRecord) {
            this.totalRecord = totalRecord;
        }

        public void setTransferChequeBeans(List<TransferChequeBean> transferChequeBeans) {
            this.transferChequeBeans = transferChequeBeans;
        }
    }
    /**
     * Holds one cheque. The amount and the three dates are primitive long, while the other fields
     * are strings that may be null.
     */
    public class TransferChequeBean {


        /**
         * Primitive long, so an absent amount reads as 0, and getAmount boxes it so it never
         * returns null.
         */
        @SerializedName("amount")
        @Expose
        private long amount;
        @SerializedName("deposit_number")
        @Expose
        private String depositNumber;
        @SerializedName("devisee_bank")
        @Expose
        private String deviseeBank;
        /**
         * This field has no setter, so only deserialization fills it.
         */
        @SerializedName("devisee_bank_code")
        @Expose
        private String deviseeBankCode;
        /**
         * Has no setter, unlike the other dates, so only deserialization sets it. getDueDate
         * returns the primitive, while getPassDate and getRegisterDate box theirs.
         */
        @SerializedName("due_date")
        @Expose
        private long dueDate;
        @SerializedName("devisee_deposit_number")
        @Expose
        private String deviseeDepositNumber;
        @SerializedName("number")
        @Expose
        private String number;
        @SerializedName("pass_date")
        @Expose
        private long passDate;
        @SerializedName("register_date")
        @Expose
        private long registerDate;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("type")
        @Expose
        private String type;

        public Long getAmount() {
            return amount;
        }

        public String getDepositNumber() {
            return depositNumber;
        }

        public String getDeviseeBank() {
            return deviseeBank;
        }

        public String getDeviseeBankCode()
        {
            return deviseeBankCode;
        }

        public String getDeviseeDepositNumber() {
            return deviseeDepositNumber;
        }

        public long getDueDate() { return dueDate;}

        public String getNumber() {
            return number;
        }

        public Long getPassDate() {
            return passDate;
        }

        public Long getRegisterDate() {
            return registerDate;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        /**
         * Unboxes its argument, so passing null throws NullPointerException; setPassDate and
         * setRegisterDate behave the same way.
         */
        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public void setDepositNumber(String depositNumber) {
            this.depositNumber = depositNumber;
        }

        public void setDeviseeBank(String deviseeBank) {
            this.deviseeBank = deviseeBank;
        }

        public void setDeviseeDepositNumber(String deviseeDepositNumber) {
            this.deviseeDepositNumber = deviseeDepositNumber;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPassDate(Long passDate) {
            this.passDate = passDate;
        }

        public void setRegisterDate(Long registerDate) {
            this.registerDate = registerDate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
