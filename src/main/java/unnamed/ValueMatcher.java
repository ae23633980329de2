/*
 * A test on a rule subject's key.
 */
package unnamed;

public interface ValueMatcher {

    boolean test(Object key);
}
