/*
 * Marks a lazy value that has not been computed yet.
 */
package unnamed

internal object UninitializedValue
