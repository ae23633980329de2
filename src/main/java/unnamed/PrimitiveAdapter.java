/*
 * Turns a set of keyed primitives of type B into one primitive of type P.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveAdapter<P, B> {

    Class<P> getPrimitiveClass();

    Class<B> getInputClass();

    P wrap(KeyedPrimitives<B> primitives) throws GeneralSecurityException;
}
