/*
 * View contract for snapping: anchor, first, last and parent views, optional minimum and maximum
 * offsets, a visibility check against given bounds, an alignment check, and the bounds of a child.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public interface SnapHelperView extends SnapView {

    void reset();

    boolean isVisibleIn(Rect bounds);

    View getAnchorView();

    Integer getMinOffset();

    Integer getMaxOffset();

    View getFirstChild();

    View getLastChild();

    View getParentView();

    boolean isAligned(View child);

    Rect getBoundsOf(View alignedChild);
}
