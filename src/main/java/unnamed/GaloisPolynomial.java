/*
 * A polynomial over a GaloisField.
 */
package unnamed;

public final class GaloisPolynomial {

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
    }
}
