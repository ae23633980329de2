/*
 * The clock a scheduler reads.
 */
package unnamed;

public interface TimeSource {
}
