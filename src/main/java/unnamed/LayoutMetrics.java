package unnamed;

/**
 * The space a container's row leaves free in its area, which the RectAdjusters spread.
 */
public final class LayoutMetrics {

    private LayoutMetrics() {
    }

    /** Horizontal space left free beside the row. */
    public static int totalSize(ItemContainer container) {
        return container.getCanvas().width() - container.getRowBounds().width();
    }

    /** Vertical space left free beside the column. */
    public static int totalHeight(ItemContainer container) {
        return container.getCanvas().height() - container.getRowBounds().height();
    }
}
