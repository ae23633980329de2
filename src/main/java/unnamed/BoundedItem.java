package unnamed;

import android.graphics.Rect;

/**
 * An item of a laid-out row; its bounds are the rect it will be placed at and may be moved.
 */
public interface BoundedItem {

    Rect getBounds();
}
