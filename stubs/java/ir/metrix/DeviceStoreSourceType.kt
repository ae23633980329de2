// Stand-in for the Metrix SDK's ir.metrix.DeviceStoreSourceType (the SDK is not served here).
package ir.metrix

/** The app stores an install referrer can come from. */
enum class DeviceStoreSourceType { CAFEBAZAAR }
