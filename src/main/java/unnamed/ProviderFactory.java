/*
 * Hands out providers from a DataProvider.Factory. createProvider ignores size and returns
 * whatever builder.create() gives.
 */
package unnamed;

public final class ProviderFactory implements ProviderLookup {

    public final DataProvider.Factory builder;

    public ProviderFactory(DataProvider.Factory builder) {
        this.builder = builder;
    }

    @Override
    public DataProvider createProvider(int size) {
        return this.builder.create();
    }

}
