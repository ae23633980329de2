/*
 * Argument checks for the media classes.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class Asserts {

    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
