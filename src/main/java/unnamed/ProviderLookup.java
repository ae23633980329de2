/*
 * Hands out a DataProvider.
 */
package unnamed;

public interface ProviderLookup {

    DataProvider createProvider(int size);
}
