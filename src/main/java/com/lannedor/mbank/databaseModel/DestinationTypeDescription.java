/*
 * Sugar ORM row for one destination type reachable from a source type. It is filled only through
 * Builder and read back through two getters, the type code and its order.
 * DestinationTypeChooserItem sorts on that order, so a lower destinationOrder comes first in the
 * chooser, and two equal orders compare as 0.
 */
package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/**
 * A transfer destination type offered from a source type, with its limits (ceiling, floor), its
 * place in the chooser and its code; loaded from the asset info/transfer_limits.json.
 */
public class DestinationTypeDescription extends SugarRecord {
    private int sourceType;
    private String sourceTypeName;
    private int destinationType;
    private String destinationTypeName;
    private String destinationTypeDescription;
    private long ceiling;
    private long floor;
    /**
     * Compared with Integer.compare, so any int works, negatives included, without overflow. For
     * example, orders 3 and 1 give a positive result and put this item after the other.
     */
    private int destinationOrder;
    private int code;

    public int getDestinationType() {
        return destinationType;
    }

    public int getDestinationOrder() {
        return destinationOrder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final DestinationTypeDescription item = new DestinationTypeDescription();

        public Builder sourceType(int sourceType) {
            item.sourceType = sourceType;
            return this;
        }

        public Builder sourceTypeName(String sourceTypeName) {
            item.sourceTypeName = sourceTypeName;
            return this;
        }

        public Builder destinationType(int destinationType) {
            item.destinationType = destinationType;
            return this;
        }

        public Builder destinationTypeName(String destinationTypeName) {
            item.destinationTypeName = destinationTypeName;
            return this;
        }

        public Builder destinationTypeDescription(String destinationTypeDescription) {
            item.destinationTypeDescription = destinationTypeDescription;
            return this;
        }

        public Builder ceiling(long ceiling) {
            item.ceiling = ceiling;
            return this;
        }

        public Builder floor(long floor) {
            item.floor = floor;
            return this;
        }

        public Builder destinationOrder(int destinationOrder) {
            item.destinationOrder = destinationOrder;
            return this;
        }

        public Builder code(int code) {
            item.code = code;
            return this;
        }

        /**
         * Hands out the one instance this Builder holds. Fields never set keep Java defaults: 0
         * for the numbers and the limits, null for the names and the description.
         */
        public DestinationTypeDescription build() {
            return item;
        }
    }
}
