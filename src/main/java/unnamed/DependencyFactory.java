/*
 * A provider that builds its value from other providers.
 */
package unnamed;

import javax.inject.Provider;

public interface DependencyFactory<T> extends Provider<T> {
}
