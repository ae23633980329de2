package unnamed;

/** The value held in TripleHolder's third place; printedForm() is its printed form. */
public interface PrintableValue {
    String printedForm();
}
