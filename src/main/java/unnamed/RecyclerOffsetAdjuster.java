package unnamed;

import android.graphics.Rect;

import java.util.List;

public class RecyclerOffsetAdjuster implements x32 {
    @Override
    public void a(g2 view, List<ec2> decorations) {
        // A single layer needs no spreading, and this check also prevents division by zero below.
        if (view.F() == 1)
            return;

        int totalHeight = vy1.b(view);
        // Example: height 300 with F() = 4 gives 100, so later rects shift by 100, 200, 300.
        int layerHeight = totalHeight / (view.F() - 1);
        int totalOffset = 0;
        for (ec2 decoration : decorations) {
            Rect rect = decoration.a();
            if (rect.top == view.l()) {
                int offset = rect.top - view.l();
                rect.top = view.l();
                rect.bottom -= offset;
            } else {
                rect.top = rect.top + totalOffset + layerHeight;
                rect.bottom = rect.bottom + totalOffset + layerHeight;
                totalOffset += layerHeight;
            }
        }
    }
}
