/*
 * A piece of media to load: where from (data source and spec), what it holds (data type, track
 * format and why that track was selected) and the media time it covers.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSpec;

public abstract class BaseChunk {

    public BaseChunk(ChunkDataSource dataSource, DataSpec dataSpec, int type, Format trackFormat, int trackSelectionReason,
                     @Nullable Object trackSelectionData, long startTimeUs, long endTimeUs) {
    }
}
