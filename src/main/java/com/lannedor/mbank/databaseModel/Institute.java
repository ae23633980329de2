/*
 * Sugar ORM row naming an institution by its merchant id. It is filled only through Builder and
 * has no getters, so nothing here reads its two columns back.
 */
package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** An institution that takes institutional transfers, by its merchant id. */
public class Institute extends SugarRecord {
    private long merchantId;
    private String name;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final Institute item = new Institute();

        /**
         * A primitive long, so an Institute built without this call stores 0.
         */
        public Builder merchantId(long merchantId) {
            item.merchantId = merchantId;
            return this;
        }

        public Builder name(String name) {
            item.name = name;
            return this;
        }

        public Institute build() {
            return item;
        }
    }
}
