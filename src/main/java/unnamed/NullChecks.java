/*
 * Null checks on provided values.
 */
package unnamed;

public final class NullChecks {

    /**
     * Returns the value itself so the check fits inline; null throws with errorMessage.
     */
    public static <T> T checkNotNull(T value, String errorMessage) {
        if (value == null) {
            throw new NullPointerException(errorMessage);
        }
        return value;
    }
}
