package unnamed;

import android.graphics.Rect;

/**
 * A row (or column) of items laid out inside an area of a chip layout.
 */
public interface ItemContainer {

    /** The number of items in the row. */
    int getItemCount();

    /** The area the row is laid out in. */
    Rect getCanvas();

    /** The bounds the row's items take up together. */
    Rect getRowBounds();

    /** The top edge of the area the row is laid out in. */
    default int getTopBorder() {
        return getCanvas().top;
    }
}
