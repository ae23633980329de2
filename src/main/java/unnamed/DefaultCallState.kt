/*
 * Provides a single shared CallState instance that overrides nothing.
 */
package unnamed

object DefaultCallState : CallState()
