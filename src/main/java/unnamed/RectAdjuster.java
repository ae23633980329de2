package unnamed;

import java.util.List;

/**
 * Moves the rects of a laid-out row of items inside their container, e.g. to spread them over the
 * space the row leaves free.
 */
public interface RectAdjuster {

    void adjust(ItemContainer container, List<BoundedItem> items);
}
