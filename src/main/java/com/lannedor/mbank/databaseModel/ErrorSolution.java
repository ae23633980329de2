/*
 * Sugar ORM row holding one solution text for an error code, filled only through Builder. Only the
 * code has a getter; the description is a column with no accessor here.
 */
package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** A suggested solution for a server error code; one code may have several. */
public class ErrorSolution extends SugarRecord {
    private String description;
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ErrorSolution item = new ErrorSolution();

        public Builder description(String description) {
            item.description = description;
            return this;
        }

        public Builder errorCode(int errorCode) {
            item.errorCode = errorCode;
            return this;
        }

        public ErrorSolution build() {
            // Returns the instance being filled. An errorCode that was never set stays 0, and a
            // description that was never set stays null.
            return item;
        }
    }
}
