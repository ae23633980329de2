/*
 * Sugar ORM row pairing a number with an owner name and a type. It is filled only through Builder
 * because the fields have no setters, and only the owner can be read back through a getter.
 */
package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** The owner name looked up for a card or IBAN number, with the number's type. */
public class Cache extends SugarRecord {
    private String number;
    private String owner;
    private String type;

    public String getOwner() {
        return owner;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final Cache item = new Cache();

        public Builder number(String number) {
            item.number = number;
            return this;
        }

        public Builder owner(String owner) {
            item.owner = owner;
            return this;
        }

        public Builder type(String type) {
            item.type = type;
            return this;
        }

        /**
         * Returns the very instance the setters filled, so later calls on this Builder still
         * change it.
         */
        public Cache build() {
            return item;
        }
    }
}
