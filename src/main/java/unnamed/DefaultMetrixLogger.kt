/*
 * Provides a single shared MetrixLogger instance that overrides nothing.
 */
package unnamed

object DefaultMetrixLogger : MetrixLogger()
