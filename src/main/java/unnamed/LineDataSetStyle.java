/*
 * Read-only styling contract for a filled line-chart data set of Entry points: curve mode, circle
 * colours and sizes, line width and dashing, value drawing, and the fill formatter and fill alpha.
 */
package unnamed;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface LineDataSetStyle extends FilledDataSet<Entry> {

    LineDataSet.Mode getMode();

    int getCircleColor(int index);

    int getCircleColorCount();

    int getCircleHoleColor();

    float getCircleRadius();

    float getLineWidth();


    boolean isDrawCirclesEnabled();

    boolean isDrawValuesEnabled();

    boolean isDashedLineEnabled();

    @Deprecated
    boolean isDrawSteppedEnabled();

    DashPathEffect getDashPathEffect();

    AreaFillFormatter getFillFormatter();


    float getFillAlpha();

}
