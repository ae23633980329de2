/*
 * A seek target: a time in microseconds and the byte position in the stream to read it from.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * The shared position for the stream's start: time 0 and byte 0.
 */
public final class SeekPosition {

    public static final SeekPosition START = new SeekPosition(0, 0);

    public final long timeUs;
    public final long position;

    public SeekPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SeekPosition other = (SeekPosition) o;
        return timeUs == other.timeUs && position == other.position;
    }

    @Override
    public int hashCode() {
        // Each long is cut to int before mixing. For example, timeUs 1 and position 2 give 31 * 1
        // + 2 = 33. Equal positions always get equal hashes.
        return 31 * (int) timeUs + (int) position;
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }
}
