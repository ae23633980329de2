/*
 * Callback that receives the new start and end when a range changes.
 */
package unnamed;

public interface RangeListener {
    void onRangeChanged(int start, int end);
}
