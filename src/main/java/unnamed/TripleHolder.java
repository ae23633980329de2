/*
 * Immutable value holder for two TripleHolderValue parts and a PrintableValue, with equality,
 * hashing and a bracketed text form defined over all three fields.
 */
package unnamed;

import java.util.Objects;

/**
 * Holds two TripleHolderValue values and a PrintableValue; the second value may be null.
 */
public final class TripleHolder {
    public final TripleHolderValue firstValue;
    public final TripleHolderValue secondValue;
    public final PrintableValue thirdValue;

    public TripleHolder( TripleHolderValue first,  TripleHolderValue second,  PrintableValue third) {
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
    }

    public PrintableValue getThird() {
        return this.thirdValue;
    }

    public TripleHolderValue getFirst() {
        return this.firstValue;
    }

    public TripleHolderValue getSecond() {
        return this.secondValue;
    }

    /**
     * Only the second field is checked; the constructor accepts null for every field.
     */
    public boolean isSecondMissing() {
        return secondValue == null;
    }

    @Override
    public boolean equals( Object o) {
        if (o instanceof TripleHolder) {
             TripleHolder s = (TripleHolder)o;
            // Objects.equals counts two nulls as equal, so holders whose matching fields are all
            // null compare equal.
            return Objects.equals(this.firstValue, s.firstValue) && Objects.equals(this.secondValue, s.secondValue) && Objects.equals(this.thirdValue, s.thirdValue);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with XOR, and a null field hashes to 0. Equal holders
        // therefore hash equal, as equals requires. Swapping the first and second values gives the
        // same hash.
        return Objects.hashCode(this.firstValue) ^ Objects.hashCode(this.secondValue) ^ Objects.hashCode(this.thirdValue);
    }

    @Override
    public String toString() {
        // The third value prints through printedForm(), and null prints as "null".
        return "[ " + firstValue + " , " + secondValue + " : " + (thirdValue == null ? "null" : thirdValue.printedForm()) + " ]";
    }
}
