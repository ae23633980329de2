/*
 * The adapters that wrap key sets into primitives, one per primitive class.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public final class PrimitiveRegistry {

    private static final Map<Class<?>, PrimitiveAdapter<?, ?>> adapters = new HashMap<>();

    /** Registering again for the same primitive class is allowed only with an adapter of the same class. */
    public static synchronized void registerAdapter(PrimitiveAdapter<?, ?> adapter) throws GeneralSecurityException {
        PrimitiveAdapter<?, ?> existing = adapters.get(adapter.getPrimitiveClass());
        if (existing != null && existing.getClass() != adapter.getClass()) {
            throw new GeneralSecurityException("an adapter for " + adapter.getPrimitiveClass() + " is already registered");
        }
        adapters.put(adapter.getPrimitiveClass(), adapter);
    }
}
