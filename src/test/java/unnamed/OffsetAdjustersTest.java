/*
 * Checks two offset adjusters by handing each a container built from a canvas rectangle and a list
 * of items, then asserting where the items' bounds end up. The container reports the item count,
 * the canvas and row bounds that are the union of all item bounds. Each item returns the very Rect
 * it was built with, so a move made by an adjuster must change that Rect for the later assertions
 * to see it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OffsetAdjustersTest {

    private static ItemContainer container(Rect canvas, List<BoundedItem> items) {
        return new ItemContainer() {
            public int getItemCount() {
                return items.size();
            }

            public Rect getCanvas() {
                return canvas;
            }

            public Rect getRowBounds() {
                // Starts from a copy of the first item's bounds so that the union does not grow
                // that item's own Rect. An empty list would throw here.
                Rect bounds = new Rect(items.get(0).getBounds());
                for (BoundedItem item : items) bounds.union(item.getBounds());
                return bounds;
            }
        };
    }

    private static List<BoundedItem> items(Rect... rects) {
        List<BoundedItem> items = new ArrayList<>();
        // The lambda hands back the same Rect object on every call, so changes the adjuster makes
        // to it are what the assertions read.
        for (Rect rect : rects) items.add(() -> rect);
        return items;
    }

    @Test
    public void rectAdjusterSpreadsARightToLeftRowOverTheFreeWidth() {
        // 450 wide, the row takes 150: 300 free over 4 gaps of 75
        List<BoundedItem> row = items(new Rect(400, 0, 450, 50), new Rect(350, 0, 400, 50),
                new Rect(300, 0, 350, 50));
        new RectOffsetAdjuster().adjust(container(new Rect(0, 0, 450, 50), row), row);
        // Items are 50 wide. With 75-wide gaps from the left edge, the slots are 75..125, 200..250
        // and 325..375. The first item in the list, which starts furthest right, lands in the
        // rightmost slot.
        assertEquals(new Rect(325, 0, 375, 50), row.get(0).getBounds());
        assertEquals(new Rect(200, 0, 250, 50), row.get(1).getBounds());
        assertEquals(new Rect(75, 0, 125, 50), row.get(2).getBounds());
    }

    @Test
    public void recyclerAdjusterSpreadsAColumnOverTheFreeHeight() {
        // 300 high, the column takes 150: the top item stays, the others move down by 75 each
        List<BoundedItem> column = items(new Rect(0, 0, 50, 50), new Rect(0, 50, 50, 100),
                new Rect(0, 100, 50, 150));
        new RecyclerOffsetAdjuster().adjust(container(new Rect(0, 0, 50, 300), column), column);
        assertEquals(new Rect(0, 0, 50, 50), column.get(0).getBounds());
        assertEquals(new Rect(0, 125, 50, 175), column.get(1).getBounds());
        assertEquals(new Rect(0, 250, 50, 300), column.get(2).getBounds());

        // a top item above the top edge is pressed down to it; the others move down as before
        List<BoundedItem> raised = items(new Rect(0, -20, 50, 30), new Rect(0, 30, 50, 80));
        new RecyclerOffsetAdjuster().adjust(container(new Rect(0, 0, 50, 300), raised), raised);
        assertEquals(new Rect(0, 0, 50, 50), raised.get(0).getBounds());
        // The row bounds span -20 to 80, which is 100 high, so 200 of the 300 is free. With one
        // gap, the second item moves by the full 200, from 30 to 230, while the top item is
        // shifted by 20 to meet the edge.
        assertEquals(new Rect(0, 230, 50, 280), raised.get(1).getBounds());

        // a single item is left where it is
        List<BoundedItem> single = items(new Rect(0, 20, 50, 70));
        new RecyclerOffsetAdjuster().adjust(container(new Rect(0, 0, 50, 300), single), single);
        // With one item there is no gap to spread over, and the item keeps its place even though
        // it sits 20 below the top edge.
        assertEquals(new Rect(0, 20, 50, 70), single.get(0).getBounds());
    }
}
