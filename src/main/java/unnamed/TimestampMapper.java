/*
 * Maps a 90 kHz transport stream timestamp onto the stream's time line in microseconds.
 */
package unnamed;

public interface TimestampMapper {

    long adjust(long pts90kHz);
}
