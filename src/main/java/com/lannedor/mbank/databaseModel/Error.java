/*
 * Sugar ORM row mapping an error code to its description, filled only through Builder; only the
 * description has a getter.
 */
package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** The explanation of a server error code. */
public class Error extends SugarRecord {
    private String description;
    private int errorCode;

    public String getDescription() {
        return description;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final Error item = new Error();

        public Builder description(String description) {
            item.description = description;
            return this;
        }

        public Builder errorCode(int errorCode) {
            item.errorCode = errorCode;
            return this;
        }

        public Error build() {
            // Returns the Builder's own instance, so a field that was never set stays null or 0,
            // and later Builder calls still change it.
            return item;
        }
    }
}
