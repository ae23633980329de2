/*
 * The data source a chunk loads from.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

public interface ChunkDataSource extends DataSource {
}
