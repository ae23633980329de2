package unnamed;

/** The value held in TripleHolder's third place; c() is its printed form. */
public interface xj1 {
    String c();
}
