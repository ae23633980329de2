/*
 * Describes how a media stream can be seeked: its duration in microseconds, whether seeking is
 * possible, and the seek points for a requested time. SeekPoints holds two SeekPosition values,
 * which may be the same one. Unseekable is a fixed implementation that returns one starting point
 * whatever time is asked for.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface SeekMap {

    public static final class SeekPoints {

        public final SeekPosition first;

        public final SeekPosition second;

        /**
         * A single point is stored as both first and second, and toString then prints it only
         * once.
         */
        public SeekPoints(SeekPosition point) {
            this(point, point);
        }

        public SeekPoints(SeekPosition first, SeekPosition second) {
            this.first = Asserts.checkNotNull(first);
            this.second = Asserts.checkNotNull(second);
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            } else if (o == null || SeekMap.SeekPoints.class != o.getClass()) {
                return false;
            }

            SeekPoints other = (SeekPoints) o;
            return first.equals(other.first) && second.equals(other.second);
        }

        @Override
        public int hashCode() {
            // Combines both positions with a factor of 31; like equals, it takes order into
            // account.
            return first.hashCode() * 31 + second.hashCode();
        }

        @Override
        public String toString() {
            return "[" + first + (first.equals(second) ? "" : ", " + second) + "]";
        }

    }

    static class Unseekable implements SeekMap {

        public final long durationUs;

        public final SeekMap.SeekPoints seekPoints;

        public Unseekable(long durationUs) {
            this(durationUs, 0L);
        }

        public Unseekable(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            // A zero start reuses SeekPosition.START; any other start builds a new position that
            // pairs 0 with the start position.
            this.seekPoints = new SeekMap.SeekPoints(startPosition == 0L ? SeekPosition.START : new SeekPosition(0, startPosition));
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public SeekMap.SeekPoints getSeekPoints(long timeUs) {
            // timeUs is ignored, so every request gets the same precomputed points.
            return seekPoints;
        }

    }

    boolean isSeekable();

    long getDurationUs();

    SeekMap.SeekPoints getSeekPoints(long timeUs);

}
