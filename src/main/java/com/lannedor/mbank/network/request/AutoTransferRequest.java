/*
 * Builds the JSON body for a scheduled deposit-to-deposit transfer. The Builder gathers values,
 * build copies them into a fresh request, and BaseRequest adds the username and password from the
 * Builder's AuthenticationBean.
 */
package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

/** POST deposit/auto-transfer: transfers from a deposit to a deposit, transactionCount times, every termLength termType units from startDate. */
public class AutoTransferRequest extends BaseRequest {

    /**
     * The int and long fields fall back to 0 when their setter is never called, and 0 is what gets
     * serialized.
     */
    @SerializedName("amount")
    private long amount;
    /**
     * Under Gson's default settings, a string field left null is skipped, so its key is absent
     * from the body.
     */
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("term_length")
    private int termLength;
    @SerializedName("term_type")
    private String termType;
    @SerializedName("destination_deposit_number")
    private String destinationDepositNumber;
    @SerializedName("source_deposit_number")
    private String sourceDepositNumber;
    @SerializedName("transaction_count")
    private int transactionCount;
    /**
     * Sent as given; this class sets no default or range for it.
     */
    @SerializedName("try_count_day")
    private int tryCountDay;
    @SerializedName("tracker_id")
    private String trackerId;

    /**
     * Private, so requests come only from Builder.build; a null authentication fails here with
     * NullPointerException inside BaseRequest.
     */
    private AutoTransferRequest(Builder builder) {
        super(builder.authentication);
        amount = builder.amount;
        startDate = builder.startDate;
        termLength = builder.termLength;
        termType = builder.termType;
        destinationDepositNumber = builder.destinationDepositNumber;
        sourceDepositNumber = builder.sourceDepositNumber;
        transactionCount = builder.transactionCount;
        tryCountDay = builder.tryCountDay;
        trackerId = builder.trackerId;
    }

    /**
     * Setters return this for chaining; calling one twice keeps the last value.
     */
    public static class Builder {
        private final AuthenticationBean authentication;
        private long amount;
        private String startDate;
        private int termLength;
        private String termType;
        private String destinationDepositNumber;
        private String sourceDepositNumber;
        private int transactionCount;
        private int tryCountDay;
        private String trackerId;

        /**
         * The credentials are final in the builder; every other value begins at 0 or null.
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

        public Builder destinationDepositNumber(String destinationDepositNumber) {
            this.destinationDepositNumber = destinationDepositNumber;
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

        public Builder tryCountDay(int tryCountDay) {
            this.tryCountDay = tryCountDay;
            return this;
        }

        public Builder trackerId(String trackerId) {
            this.trackerId = trackerId;
            return this;
        }

        /**
         * Builds a separate request from the current values, so the builder can be changed and
         * reused without touching requests it made before.
         */
        public AutoTransferRequest build() {
            return new AutoTransferRequest(this);
        }
    }
}
