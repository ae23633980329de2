package unnamed;

/** A value held in TripleHolder's first and second places. */
public interface TripleHolderValue {
}
