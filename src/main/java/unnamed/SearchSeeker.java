/*
 * Seeks in a stream without an index by binary search: setSeekTargetUs starts a seek, and each
 * handlePendingSeek call guesses a byte position between a floor and a ceiling (interpolating by
 * time), lets the TimestampSearcher look at the bytes there, and narrows the range until the
 * target is found or the range is small enough. It asks the caller to reopen the input elsewhere
 * (RESULT_SEEK with the position in the holder) when the guess lies behind or far ahead.
 */
package unnamed;

import com.google.android.exoplayer2.C;

import java.io.IOException;

public abstract class SearchSeeker {

    public static final int RESULT_CONTINUE = 0;
    public static final int RESULT_SEEK = 1;
    private static final long MAX_SKIP_BYTES = 256 * 1024;

    public interface TimestampSearcher {
        SearchResult search(SeekInput input, long targetTimestamp) throws IOException;

        void reset();
    }

    /** Turns a seek time in microseconds into the timestamp the searcher compares with. */
    public interface TimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }

    public static class DefaultTimestampConverter implements TimestampConverter {
        @Override
        public long timeUsToTargetTime(long timeUs) {
            return timeUs;
        }
    }

    public static final class SearchResult {
        static final int FOUND = 0;
        static final int OVERSHOOT = 1;
        static final int UNDERSHOOT = 2;
        static final int NONE = 3;

        public static final SearchResult NOT_FOUND = new SearchResult(NONE, C.TIME_UNSET, -1);

        public final int type;
        public final long timestamp;
        public final long bytePosition;

        private SearchResult(int type, long timestamp, long bytePosition) {
            this.type = type;
            this.timestamp = timestamp;
            this.bytePosition = bytePosition;
        }

        /** The target lies before newCeilingBytePosition, whose timestamp is newCeilingTimestamp. */
        public static SearchResult overshoot(long newCeilingTimestamp, long newCeilingBytePosition) {
            return new SearchResult(OVERSHOOT, newCeilingTimestamp, newCeilingBytePosition);
        }

        /** The target lies after newFloorBytePosition, whose timestamp is newFloorTimestamp. */
        public static SearchResult undershoot(long newFloorTimestamp, long newFloorBytePosition) {
            return new SearchResult(UNDERSHOOT, newFloorTimestamp, newFloorBytePosition);
        }

        public static SearchResult found(long resultBytePosition) {
            return new SearchResult(FOUND, C.TIME_UNSET, resultBytePosition);
        }
    }

    public static final class PositionHolder {
        public long position;
    }

    private final class SearchSeekMap implements SeekMap {
        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public SeekMap.SeekPoints getSeekPoints(long timeUs) {
            return new SeekMap.SeekPoints(new SeekPosition(timeUs, estimatePosition(converter.timeUsToTargetTime(timeUs),
                    floorTimePosition, ceilingTimePosition, floorBytePosition, ceilingBytePosition)));
        }
    }

    /** The state of one seek: the target and the range known to hold it. */
    private static final class SeekOperation {
        final long seekTimeUs;
        final long target;
        long floorTimestamp;
        long ceilingTimestamp;
        long floorPosition;
        long ceilingPosition;

        SeekOperation(long seekTimeUs, long target, long floorTimestamp, long ceilingTimestamp, long floorPosition, long ceilingPosition) {
            this.seekTimeUs = seekTimeUs;
            this.target = target;
            this.floorTimestamp = floorTimestamp;
            this.ceilingTimestamp = ceilingTimestamp;
            this.floorPosition = floorPosition;
            this.ceilingPosition = ceilingPosition;
        }
    }

    private final TimestampConverter converter;
    private final TimestampSearcher searcher;
    private final SeekMap seekMap = new SearchSeekMap();
    private final long durationUs;
    private final long floorTimePosition;
    private final long ceilingTimePosition;
    private final long floorBytePosition;
    private final long ceilingBytePosition;
    private final long approxBytesPerFrame;
    private final int minimumSearchRange;
    private SeekOperation seekOperation;

    public SearchSeeker(TimestampConverter converter, TimestampSearcher searcher, long durationUs, long floorTimePosition,
                        long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame,
                        int minimumSearchRange) {
        this.converter = converter;
        this.searcher = searcher;
        this.durationUs = durationUs;
        this.floorTimePosition = floorTimePosition;
        this.ceilingTimePosition = ceilingTimePosition;
        this.floorBytePosition = floorBytePosition;
        this.ceilingBytePosition = ceilingBytePosition;
        this.approxBytesPerFrame = approxBytesPerFrame;
        this.minimumSearchRange = minimumSearchRange;
    }

    public final SeekMap getSeekMap() {
        return seekMap;
    }

    public final void setSeekTargetUs(long timeUs) {
        if (seekOperation != null && seekOperation.seekTimeUs == timeUs) {
            return;
        }
        seekOperation = new SeekOperation(timeUs, converter.timeUsToTargetTime(timeUs), floorTimePosition,
                ceilingTimePosition, floorBytePosition, ceilingBytePosition);
    }

    public final boolean isSeeking() {
        return seekOperation != null;
    }

    /**
     * Takes the pending seek one step further. Returns RESULT_SEEK when the input must be reopened
     * at positionHolder.position (then call again), RESULT_CONTINUE when the input stands at the
     * seek result and the seek is over.
     */
    public int handlePendingSeek(SeekInput input, PositionHolder positionHolder) throws IOException {
        while (true) {
            SeekOperation op = Asserts.checkNotNull(seekOperation);
            if (op.ceilingPosition - op.floorPosition <= minimumSearchRange) {
                return finish(input, op.floorPosition, positionHolder);
            }
            long searchPosition = estimatePosition(op.target, op.floorTimestamp, op.ceilingTimestamp, op.floorPosition,
                    op.ceilingPosition);
            if (!skipTo(input, searchPosition)) {
                return seekTo(input, searchPosition, positionHolder);
            }
            SearchResult result = searcher.search(input, op.target);
            switch (result.type) {
                case SearchResult.OVERSHOOT:
                    op.ceilingTimestamp = result.timestamp;
                    op.ceilingPosition = result.bytePosition;
                    break;
                case SearchResult.UNDERSHOOT:
                    op.floorTimestamp = result.timestamp;
                    op.floorPosition = result.bytePosition;
                    break;
                case SearchResult.FOUND:
                    skipTo(input, result.bytePosition);
                    return finish(input, result.bytePosition, positionHolder);
                default:
                    return finish(input, searchPosition, positionHolder);
            }
        }
    }

    private int finish(SeekInput input, long position, PositionHolder positionHolder) {
        seekOperation = null;
        searcher.reset();
        return seekTo(input, position, positionHolder);
    }

    private static int seekTo(SeekInput input, long position, PositionHolder positionHolder) {
        if (position == input.getPosition()) {
            return RESULT_CONTINUE;
        }
        positionHolder.position = position;
        return RESULT_SEEK;
    }

    /** Skips forward to position when it is ahead and near; false when the input must be reopened. */
    private static boolean skipTo(SeekInput input, long position) throws IOException {
        long bytesToSkip = position - input.getPosition();
        if (bytesToSkip < 0 || bytesToSkip > MAX_SKIP_BYTES) {
            return false;
        }
        input.skipFully((int) bytesToSkip);
        return true;
    }

    /**
     * Interpolates the target's byte position between floor and ceiling, then steps back a frame
     * and a twentieth of the distance so that the searcher starts before the target.
     */
    private long estimatePosition(long target, long floorTimestamp, long ceilingTimestamp, long floorPosition,
                                  long ceilingPosition) {
        if (floorPosition + 1 >= ceilingPosition || floorTimestamp + 1 >= ceilingTimestamp) {
            return floorPosition;
        }
        long bytes = (long) ((target - floorTimestamp) * ((double) (ceilingPosition - floorPosition) / (ceilingTimestamp - floorTimestamp)));
        long estimate = floorPosition + bytes - approxBytesPerFrame - bytes / 20;
        return Math.max(floorPosition, Math.min(estimate, ceilingPosition - 1));
    }
}
