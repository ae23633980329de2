package unnamed;

import com.github.mikephil.charting.data.Entry;

/**
 * A chart data set of T values whose area under the line can be filled; LineDataSetStyle adds the
 * getters it reads.
 */
public interface FilledDataSet<T extends Entry> {
}
