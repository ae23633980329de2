/*
 * Holds one StampRegistry instance and exposes it as a read-only property.
 */
package unnamed

internal class StampRegistryHolder(val stampRegistry: StampRegistry)
