/*
 * Builds the JSON body for a scheduled ACH transfer. A Builder collects the values, build copies
 * them into a new request, and the BaseRequest constructor adds the username and password from the
 * same AuthenticationBean. Gson writes each field under its SerializedName.
 */
package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

/** POST deposit/auto-ach-transfer: ACH transfers from a deposit to an IBAN on the same schedule as AutoTransferRequest, with a transfer reason. */
public class AutoAchTransferRequest extends BaseRequest {

    /**
     * Primitive fields always have a value: an amount, termLength or transactionCount that is
     * never set is sent as 0.
     */
    @SerializedName("amount")
    private long amount;
    /**
     * With Gson's default settings, null fields are left out, so an unset startDate, termType or
     * other string is missing from the body rather than sent as null.
     */
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("term_length")
    private int termLength;
    @SerializedName("term_type")
    private String termType;
    @SerializedName("owner_name")
    private String ownerName;
    @SerializedName("iban_number")
    private String ibanNumber;
    @SerializedName("source_deposit_number")
    private String sourceDepositNumber;
    @SerializedName("transaction_count")
    private int transactionCount;
    /**
     * reasonCode and reasonTitle are sent separately; nothing here checks that they match.
     */
    @SerializedName("reason_code")
    private String reasonCode;
    @SerializedName("reason_title")
    private String reasonTitle;
    @SerializedName("tracker_id")
    private String trackerId;

    /**
     * Called only from build. authentication must not be null, since the super constructor reads
     * its username and password at once.
     */
    private AutoAchTransferRequest(Builder builder) {
        super(builder.authentication);
        amount = builder.amount;
        startDate = builder.startDate;
        termLength = builder.termLength;
        termType = builder.termType;
        ownerName = builder.ownerName;
        ibanNumber = builder.ibanNumber;
        sourceDepositNumber = builder.sourceDepositNumber;
        transactionCount = builder.transactionCount;
        reasonCode = builder.reasonCode;
        reasonTitle = builder.reasonTitle;
        trackerId = builder.trackerId;
    }

    /**
     * Holds every value until build. Setters return the builder so calls can be chained, and a
     * later call to the same setter overwrites the earlier value.
     */
    public static class Builder {
        private final AuthenticationBean authentication;
        private long amount;
        private String startDate;
        private int termLength;
        private String termType;
        private String ownerName;
        private String ibanNumber;
        private String sourceDepositNumber;
        private int transactionCount;
        private String reasonCode;
        private String reasonTitle;
        private String trackerId;

        /**
         * The credentials are fixed at construction; every other value starts at 0 or null.
         */
        public Builder(AuthenticationBean authentication) {
            this.authentication = authentication;
        }

        public Builder amount(long amount) {
            this.amount = amount;
            return this;
        }

        public Builder startDate(String startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder termLength(int termLength) {
            this.termLength = termLength;
            return this;
        }

        public Builder termType(String termType) {
            this.termType = termType;
            return this;
        }

        public Builder ownerName(String ownerName) {
            this.ownerName = ownerName;
            return this;
        }

        public Builder ibanNumber(String ibanNumber) {
            this.ibanNumber = ibanNumber;
            return this;
        }

        public Builder sourceDepositNumber(String sourceDepositNumber) {
            this.sourceDepositNumber = sourceDepositNumber;
            return this;
        }

        public Builder transactionCount(int transactionCount) {
            this.transactionCount = transactionCount;
            return this;
        }

        public Builder reasonCode(String reasonCode) {
            this.reasonCode = reasonCode;
            return this;
        }

        public Builder reasonTitle(String reasonTitle) {
            this.reasonTitle = reasonTitle;
            return this;
        }

        public Builder trackerId(String trackerId) {
            this.trackerId = trackerId;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so later setter calls
         * do not change requests already built.
         */
        public AutoAchTransferRequest build() {
            return new AutoAchTransferRequest(this);
        }
    }
}
