/*
 * Chunk base that records a chunk index, passes a fixed value of 1 to BaseChunk, rejects a null
 * format, and leaves isLastChunk to subclasses.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

public abstract class KnownLengthChunk extends BaseChunk {
    public final long lastChunkIndex;

    public KnownLengthChunk(ChunkDataSource dataSource, DataSpec dataSpec, com.google.android.exoplayer2.Format format, int selectionReason, @Nullable Object selectionData, long startTime, long endTime, long lastChunkIndex) {
        super(dataSource, dataSpec, 1, format, selectionReason, selectionData, startTime, endTime);
        Checks.checkNotNull(format);
        this.lastChunkIndex = lastChunkIndex;
    }

    public long getNextChunkIndex() {
        // -1 marks an unknown index and is passed through unchanged; otherwise, for example, 7
        // yields 8.
        return lastChunkIndex != -1L ? 1L + lastChunkIndex : -1L;
    }

    public abstract boolean isLastChunk();
}
