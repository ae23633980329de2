package unnamed;

import android.graphics.Rect;

import java.util.List;

public class RectOffsetAdjuster implements RectAdjuster {
    @Override
    public void adjust(ItemContainer container, List<BoundedItem> list) {
        // Dividing by count + 1 keeps the divisor non-zero for an empty container. For example,
        // 300 / (5 + 1) = 50, so rects shift by 50, 100, 150.
        int step = LayoutMetrics.totalSize(container) / (container.getItemCount() + 1);
        int offset = 0;

        // Each following rect is shifted left by one more step than the previous one.
        for (BoundedItem item : list) {
            Rect bounds = item.getBounds();
            offset = offset + step;
            bounds.right -= offset;
            bounds.left -= offset;
        }
    }
}
