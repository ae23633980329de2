/*
 * Represents GF(size) of characteristic 2 for a primitive polynomial stored as bits. The
 * constructor fills expTable with successive powers of 2, reducing by the polynomial whenever a
 * value reaches size, and fills logTable with the inverse map. multiply, inverse and log are then
 * table lookups, and addition is XOR. The zero and one polynomials are built once per field and
 * returned by buildMonomial and the getters.
 */
package unnamed;

public final class GaloisField {

  public static final GaloisField FIELD_4201 = new GaloisField(4201, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
  public static final GaloisField FIELD_1033 = new GaloisField(1033, 1024, 1); // x^10 + x^3 + 1
  public static final GaloisField FIELD_67 = new GaloisField(67, 64, 1);       // x^6 + x^1 + 1
  public static final GaloisField FIELD_19 = new GaloisField(19, 16, 1);       // x^4 + x + 1
  public static final GaloisField FIELD_256 = new GaloisField(0x11D, 256, 0);  // x^8 + x^4 + x^3 + x^2 + 1
  public static final GaloisField FIELD_301 = new GaloisField(0x12D, 256, 1);  // x^8 + x^5 + x^3 + x^2 + 1
    public static final GaloisField FIELD_301_ALIAS = FIELD_301;
    public static final GaloisField FIELD_67_ALIAS = FIELD_67;


    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;
    public final GaloisPolynomial one;
    public final int size;
    public final int primitive;
    public final int generatorBase;

  /**
   * Create a representation of GF(size) using the given primitive polynomial.
   *
   * @param primitive polynomial whose coefficients are represented by
   *  the bits of an int, where the least-significant bit represents the constant
   *  coefficient
   * @param size the size of the field
   * @param b the factor b in the generator polynomial can be 0- or 1-based
   *  (g(x) = (x+a^b)(x+a^(b+1))...(x+a^(b+2*t-1))).
   */
  public GaloisField(int primitive, int size, int b) {
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = b;

    expTable = new int[size];
    logTable = new int[size];
    int x = 1;
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x *= 2; // we're assuming the generator alpha is 2
      // For example, in FIELD_19 doubling 8 gives 16, and 16 ^ 19 = 3, which stays 3 after masking
      // with 15.
      if (x >= size) {
        x ^= primitive;
        x &= size - 1;
      }
    }
    // Stops at size - 2 because expTable[size - 1] is 1 again and would overwrite logTable[1] with
    // size - 1.
    for (int i = 0; i < size - 1; i++) {
      logTable[expTable[i]] = i;
    }
    // logTable[0] == 0 but this should never be used
    zero = new GaloisPolynomial(this, new int[]{0});
    one = new GaloisPolynomial(this, new int[]{1});
  }

    public static int addOrSubtract(int a, int b) {
    return a ^ b;
  }

  /**
   * @return the monomial representing coefficient * x^degree
   */
    public GaloisPolynomial buildMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return zero;
    }
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new GaloisPolynomial(this, coefficients);
  }

    public int exp(int a) {
    // There is no range check, so a must lie between 0 and size - 1.
    return expTable[a];
  }

    public int getGeneratorBase() {
    return generatorBase;
  }

    public GaloisPolynomial getOne() {
    return one;
  }

  /**
   * @return the size of this field
   */
    public int getSize() {
    return size;
  }

    public GaloisPolynomial getZero() {
    return zero;
  }

    public int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // Uses a^-1 = 2^(size - 1 - log a). In FIELD_19, log 2 = 1, so the inverse is expTable[14] =
    // 9.
    return expTable[size - logTable[a] - 1];
  }

    public int log(int a) {
    if (a == 0) {
      throw new IllegalArgumentException();
    }
    return logTable[a];
  }

    public int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Exponents add modulo size - 1, the order of the multiplicative group. In FIELD_19, 9 × 2
    // sums the logs 14 + 1 = 15, and 15 % 15 = 0 gives 1.
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

  @Override
  public String toString() {
    return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
  }

}
