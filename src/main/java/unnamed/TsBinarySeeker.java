/*
 * Configures a SearchSeeker for transport streams by pairing a default converter with a searcher
 * that reads the timestamps of one PID. On each probe, the searcher reads up to searchBufferSize
 * bytes from the current position and scans them packet by packet. It reports whether the target
 * time lies before, inside or after that window. The buffer is reused across probes, and reset
 * empties it.
 */
package unnamed;

import com.google.android.exoplayer2.C;

import java.io.IOException;

public final class TsBinarySeeker extends SearchSeeker {

    public static final class TsTimestampSearcher implements SearchSeeker.TimestampSearcher {
        public final int pid;
        public final ParsableBuffer packetBuffer;
        public final int searchBufferSize;
        public final TimestampMapper timestampAdjuster;

        public TsTimestampSearcher(int pid, TimestampMapper timestampAdjuster, int searchBufferSize) {
            this.pid = pid;
            this.timestampAdjuster = timestampAdjuster;
            this.searchBufferSize = searchBufferSize;
            this.packetBuffer = new ParsableBuffer();
        }

        @Override
        public SearchSeeker.SearchResult search(SeekInput input, long timeStamp) throws IOException {
            long position = input.getPosition();
            // Clamps the read to the bytes left in the input. For example, a 40000 buffer with
            // only 1000 bytes remaining reads 1000.
            int min = (int) Math.min(searchBufferSize, input.getLength() - position);
            packetBuffer.resetToSize(min);
            input.fillBuffer(packetBuffer.getData(), 0, min);
            return findTimestamp(packetBuffer, timeStamp, position);
        }

        @Override
        public void reset() {
            packetBuffer.resetData(ByteArrays.EMPTY);
        }

        // Walks the 188-byte packets in the buffer and compares their timestamps with the target.
        public final SearchSeeker.SearchResult findTimestamp(ParsableBuffer buffer, long targetTime, long startPosition) {
            long lastPacketEnd = -1;
            long lastTimestamp = C.TIME_UNSET;
            int limit = buffer.limit();
            long lastPacketStart = -1;
            // Stops once less than one 188-byte packet remains. findPacketStart may skip ahead, so
            // the packet end is checked against limit again.
            while (buffer.bytesLeft() >= 188) {
                int packetStart = TsPackets.findPacketStart(buffer.getData(), buffer.getPosition(), limit);
                int packetEnd = packetStart + 188;
                if (packetEnd > limit) {
                    break;
                }
                long packetTimestamp = TsPackets.readTimestamp(buffer, packetStart, this.pid);
                if (packetTimestamp != C.TIME_UNSET) {
                    long adjustedTimestamp = this.timestampAdjuster.adjust(packetTimestamp);
                    // The target has already passed. With no earlier timestamp in this window, the
                    // target lies before it; otherwise the seek goes to the packet holding the
                    // previous timestamp.
                    if (adjustedTimestamp > targetTime) {
                        if (lastTimestamp == C.TIME_UNSET) {
                            return SearchSeeker.SearchResult.overshoot(adjustedTimestamp, startPosition);
                        }
                        return SearchSeeker.SearchResult.found(startPosition + lastPacketStart);
                    }
                    // A packet up to 100000 timestamp units below the target counts as a hit. For
                    // example, a target of 500000 and a packet at 420000 give 520000, which is
                    // greater than 500000.
                    if (100000 + adjustedTimestamp > targetTime) {
                        return SearchSeeker.SearchResult.found(startPosition + packetStart);
                    }
                    lastTimestamp = adjustedTimestamp;
                    lastPacketStart = packetStart;
                }
                buffer.setPosition(packetEnd);
                lastPacketEnd = packetEnd;
            }
            // Every timestamp seen was earlier than the target, so the search continues past the
            // last scanned packet.
            if (lastTimestamp != C.TIME_UNSET) {
                return SearchSeeker.SearchResult.undershoot(lastTimestamp, startPosition + lastPacketEnd);
            }
            return SearchSeeker.SearchResult.NOT_FOUND;
        }
    }

    public TsBinarySeeker(TimestampMapper timestampAdjuster, long timestamp, long length, int pid, int searchBufferSize) {
        super(new SearchSeeker.DefaultTimestampConverter(), new TsTimestampSearcher(pid, timestampAdjuster, searchBufferSize), timestamp, 0L, timestamp + 1, 0L, length, 188L, 940);
    }
}
