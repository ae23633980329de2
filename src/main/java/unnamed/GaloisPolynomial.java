/*
 * A polynomial over a GaloisField, its coefficients stored from the highest degree down (as
 * GaloisField.buildMonomial builds them).
 */
package unnamed;

public final class GaloisPolynomial {

    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }
}
