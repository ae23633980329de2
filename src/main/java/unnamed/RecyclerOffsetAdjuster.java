/*
 * Moves decoration rectangles down a container. A rect at or above the top border is pinned to it.
 * Each rect below the border is shifted one more step, where a step is the total height divided by
 * (item count − 1).
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public class RecyclerOffsetAdjuster implements RectAdjuster {
    @Override
    public void adjust(ItemContainer view, List<BoundedItem> decorations) {
        // A single item returns here, which also prevents a division by zero below.
        if (view.getItemCount() == 1)
            return;

        int totalHeight = LayoutMetrics.totalHeight(view);
        // Example: height 300 with 4 items gives 100, so later rects shift by 100, 200, 300.
        int layerHeight = totalHeight / (view.getItemCount() - 1);
        int totalOffset = 0;
        for (BoundedItem decoration : decorations) {
            Rect rect = decoration.getBounds();
            // Example: with top 40 and border 50, the offset is −10, so the rect becomes 50 to
            // bottom+10 and keeps its height.
            if (rect.top <= view.getTopBorder()) {
                int offset = rect.top - view.getTopBorder();
                rect.top = view.getTopBorder();
                rect.bottom -= offset;
            } else {
                rect.top = rect.top + totalOffset + layerHeight;
                rect.bottom = rect.bottom + totalOffset + layerHeight;
                totalOffset += layerHeight;
            }
        }
    }
}
