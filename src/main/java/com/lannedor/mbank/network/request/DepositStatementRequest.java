/*
 * Carries the body of a deposit statement request. A Builder collects the authentication and the
 * optional paging and date fields, and build() passes the Builder to the private constructor. The
 * constructor hands the authentication to BaseRequest and copies the other fields. Fields the
 * caller never sets stay null, and a Gson with default settings leaves null fields out of the
 * JSON.
 */
package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

/**
 * POST deposit/statement: a page of a deposit's transactions, newest first, optionally within a
 * date range (milliseconds).
 */
public class DepositStatementRequest extends BaseRequest {

    @SerializedName("deposit_number")
    private String depositNumber;
    /**
     * Start of the page within the statement; length is the page size.
     */
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("length")
    private Integer length;
    /**
     * Millisecond bounds of the optional range; both stay null when no range is set.
     */
    @SerializedName("from_date")
    private Long fromDate;
    @SerializedName("to_date")
    private Long toDate;

    private DepositStatementRequest(Builder builder) {
        super(builder.authentication);
        depositNumber = builder.depositNumber;
        offset = builder.offset;
        length = builder.length;
        fromDate = builder.fromDate;
        toDate = builder.toDate;
    }

    public String getDepositNumber() {
        return depositNumber;
    }

    public Long getToDate() {
        return toDate;
    }

    public static class Builder {
        private final AuthenticationBean authentication;
        private String depositNumber;
        private Integer offset;
        private Integer length;
        private Long fromDate;
        private Long toDate;

        public Builder(AuthenticationBean authentication) {
            this.authentication = authentication;
        }

        public Builder depositNumber(String depositNumber) {
            this.depositNumber = depositNumber;
            return this;
        }

        /**
         * Takes a primitive int, so once this is called the field can no longer be null; the
         * builder has no way to clear it.
         */
        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder length(int length) {
            this.length = length;
            return this;
        }

        public Builder fromDate(long fromDate) {
            this.fromDate = fromDate;
            return this;
        }

        public Builder toDate(long toDate) {
            this.toDate = toDate;
            return this;
        }

        /**
         * Checks nothing, so a missing deposit number reaches the request as null.
         */
        public DepositStatementRequest build() {
            return new DepositStatementRequest(this);
        }
    }
}
